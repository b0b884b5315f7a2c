// Replaces the core library's class alnetro.realisticphysics.internal.config.ForgeMainConfig.
package alnetro.realisticphysics.internal.config;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

public class ForgeMainConfig extends ForgeConfig<MainConfig.Model> implements MainConfig {

    private final ForgeConfigSpec.IntValue chunkUpdateRange;
    private final ForgeConfigSpec.IntValue tasksPerTick;
    private final ForgeConfigSpec spec;

    public ForgeMainConfig(File file, Model defaultValue) {
        super(file);
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("Performance");
        this.chunkUpdateRange = builder
                .comment("""
                        The range, in chunks around each player, within which physics updates run.
                        Reducing this value can help improve performance.""")
                .defineInRange("ChunkUpdateRange", defaultValue.performance().chunkUpdateRange(), 1, 32);
        this.tasksPerTick = builder
                .comment("The maximum number of queued physics tasks run per level tick.")
                .defineInRange("TasksPerTick", defaultValue.performance().tasksPerTick(), 1, 10000);
        builder.pop();

        this.spec = builder.build();
    }

    @Override
    protected ForgeConfigSpec getConfigSpec() {
        return this.spec;
    }

    @Override
    protected Model readValue() {
        return new Model(new Model.Performance(this.chunkUpdateRange.get(), this.tasksPerTick.get()));
    }
}
