// Replaces the core library's class alnetro.realisticphysics.internal.config.ConfigurationManager.
package alnetro.realisticphysics.internal.config;

import java.io.File;

/** Loads the core's configuration file (relative to the game directory). */
public class ConfigurationManager {

    public static final String MAIN_CONFIG_FILE = "config/realisticphysics-common.toml";
    public static final MainConfig.Model DEFAULT_MAIN_CONFIG = new MainConfig.Model(new MainConfig.Model.Performance(8, 32));

    private final File file;
    private ModConfiguration config;

    public ConfigurationManager() {
        this(new File(MAIN_CONFIG_FILE));
    }

    public ConfigurationManager(File file) {
        this.file = file;
    }

    public synchronized void load() {
        ForgeMainConfig mainConfig = new ForgeMainConfig(this.file, DEFAULT_MAIN_CONFIG);
        mainConfig.load();
        this.config = new ModConfiguration(mainConfig.getValue());
    }

    /** The loaded configuration; loads the file on first use. */
    public synchronized ModConfiguration getConfig() {
        if (this.config == null) {
            this.load();
        }
        return this.config;
    }
}
