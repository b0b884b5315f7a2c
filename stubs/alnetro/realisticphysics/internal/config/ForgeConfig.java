// Replaces the core library's class alnetro.realisticphysics.internal.config.ForgeConfig.
package alnetro.realisticphysics.internal.config;

import java.io.File;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * A TOML file described by a ForgeConfigSpec. Subclasses build their spec in their own
 * constructor, after this one has run, so nothing is read until load() is called.
 */
public abstract class ForgeConfig<T extends Record> implements RPConfig<T> {

    protected final File file;
    private T value;

    protected ForgeConfig(File file) {
        this.file = file;
    }

    protected abstract ForgeConfigSpec getConfigSpec();

    /** Builds the value from the spec's (loaded) config values. */
    protected abstract T readValue();

    /**
     * Loads the file: a missing file is created with the defaults, missing or out-of-range values
     * are corrected and written back, then the value is read.
     */
    @Override
    public void load() {
        ForgeConfigSpec spec = this.getConfigSpec();
        File parent = this.file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IllegalStateException("Cannot create the configuration directory " + parent);
        }

        try (CommentedFileConfig data = CommentedFileConfig.builder(this.file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE)
                .build()) {
            data.load();
            if (!spec.isCorrect(data)) {
                spec.correct(data);
                data.save();
            }
            spec.setConfig(data);
            this.value = this.readValue();
        }
    }

    @Override
    public T getValue() {
        if (this.value == null) {
            throw new IllegalStateException("The configuration " + this.file + " has not been loaded.");
        }
        return this.value;
    }
}
