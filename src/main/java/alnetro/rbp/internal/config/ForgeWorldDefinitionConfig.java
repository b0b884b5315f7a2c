/*
 * Maps one world definition file to a Forge config spec and turns its current values into a
 * WorldDefinitionConfig.Model. The constructor registers every setting on one builder, taking each
 * default from the given model, and then builds the spec once. getConfigSpec hands that spec to
 * the ForgeConfig base, and readValue reads each value back into a new RBPWorldDefinition. Dotted
 * keys such as "ChunkAnalysis.Enabled" are split by the Forge builder into nested sections.
 */
package alnetro.rbp.internal.config;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.realisticphysics.internal.config.ForgeConfig;
import alnetro.realisticphysics.internal.util.FileUtil;

public class ForgeWorldDefinitionConfig extends ForgeConfig<WorldDefinitionConfig.Model> implements WorldDefinitionConfig {
    /**
     * Initialised before the constructor body runs, so each define call below adds to this builder
     * before build() freezes it.
     */
    private final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

    private final ForgeConfigSpec.ConfigValue<List<? extends String>> dimensions;
    private final ForgeConfigSpec.BooleanValue physicsEnabled;
    private final ForgeConfigSpec.ConfigValue<String> physicsEngine;
    private final ForgeConfigSpec.IntValue caveStrengthenFactor;
    private final ForgeConfigSpec.BooleanValue ignoreLiquidPockets;
    private final ForgeConfigSpec.BooleanValue chunkAnalysisEnabled;
    private final ForgeConfigSpec.IntValue minChunkAnalysisAltitude;
    private final ForgeConfigSpec.IntValue maxChunkAnalysisAltitude;
    private final ForgeConfigSpec.ConfigValue<List<? extends String>> blockDefinitionBlacklist;
    private final ForgeConfigSpec.ConfigValue<String> defaultBlockDefinition;
    private final ForgeConfigSpec.ConfigValue<List<? extends String>> defaultBlocksBlacklist;
    /**
     * Built at the end of the constructor, so it holds only the values defined before that call.
     */
    private final ForgeConfigSpec spec;

    /**
     * Every default is read from defaultValue, so it and all of its nested records must be
     * non-null.
     */
    protected ForgeWorldDefinitionConfig(File file, WorldDefinitionConfig.Model defaultValue) {
        super(file);

        // The validator accepts any element, and empty lists are allowed; the default Set is
        // turned into a list in that set's iteration order.
        dimensions = builder
                .comment("A list of dimension IDs that should be affected by this definition.")
                .defineListAllowEmpty("Dimensions", defaultValue.dimensionIds().stream().toList(), val -> true);

        physicsEnabled = builder
                .comment("Whether block physics should be enabled for the dimension(s).")
                .define("PhysicsEnabled", defaultValue.worldDefinition().physicsEnabled());

        chunkAnalysisEnabled = builder
                .comment("Whether chunk analysis should be enabled (full physics scans on the blocks of a chunk).\nDisabling chunk analysis can help to improve performance.")
                .define("ChunkAnalysis.Enabled", defaultValue.worldDefinition().chunkAnalysis().enabled());

        // The range covers every int, so no bound is enforced here and nothing checks that the
        // minimum stays at or below MaxAltitude.
        minChunkAnalysisAltitude = builder
                .comment("The minimum altitude that chunk analysis updates will occur on blocks.")
                .defineInRange("ChunkAnalysis.MinAltitude", defaultValue.worldDefinition().chunkAnalysis().minAltitude(), Integer.MIN_VALUE, Integer.MAX_VALUE);

        maxChunkAnalysisAltitude = builder
                .comment("The maximum altitude that chunk analysis updates will occur on blocks.")
                .defineInRange("ChunkAnalysis.MaxAltitude", defaultValue.worldDefinition().chunkAnalysis().maxAltitude(), Integer.MIN_VALUE, Integer.MAX_VALUE);

        physicsEngine = builder
                .comment("Specifies which physics engine to use for block physics calculations.\n" +
                        "Please take care when changing physics engines on existing worlds.\n" +
                        "\t realistic: The most realistic experience.\n" +
                        "\t legacy: The old physics engine used in versions prior to 1.12.2-2.0.0.\n" +
                        "\t simple: A more casual experience. Blocks will only fall if they are not connected to anything.")
                .define("Physics.PhysicsEngine", defaultValue.worldDefinition().physics().physicsEngine());

        blockDefinitionBlacklist = builder
                .comment("A list of block definition names that should not be enabled for the dimension(s).")
                .defineListAllowEmpty("Physics.BlockDefinitionBlacklist", defaultValue.worldDefinition().blockDefinitionBlacklist().stream().toList(), val -> true);

        // Unlike the altitude settings, this one is limited to 0 through 5, and values outside
        // that range fail the spec's range check.
        caveStrengthenFactor = builder
                .comment("A factor of additional strengthening to apply to caves.")
                .defineInRange("Physics.CaveStrengthening.StrengthenFactor", defaultValue.worldDefinition().physics().caveStrengthening().strengthenFactor(), 0, 5);

        ignoreLiquidPockets = builder
                .comment("Whether cave strengthen calculations should accept liquid pockets as stable areas.")
                .define("Physics.CaveStrengthening.IgnoreLiquidPockets", defaultValue.worldDefinition().physics().caveStrengthening().ignoreLiquidPockets());

        // An empty string is a valid value here; per the comment text, it means blocks without a
        // definition get no physics.
        defaultBlockDefinition = builder
                .comment("Specifies the default block definition to give to blocks that do not have one specified.\n" +
                        "Leave this empty if you do not wish to apply physics to blocks that do not have a specified block definition.")
                .define("Defaults.DefaultBlockDefinition", defaultValue.worldDefinition().defaults().defaultBlockDefinition());

        defaultBlocksBlacklist = builder
                .comment("A list of block IDs and tags that should not be given default block definitions.\n" +
                        "Entries can be supplied in the below formats:\n\tNamespaces:   '<minecraft>'\n\tTags:         '#forge:stone'\n\tIDs:          'minecraft:stone'")
                .defineListAllowEmpty("Defaults.DefaultBlocksBlacklist", defaultValue.worldDefinition().defaults().defaultBlocksBlacklist().stream().toList(), val -> true);

        spec = builder.build();
    }

    protected ForgeConfigSpec getConfigSpec() {
        return spec;
    }

    /**
     * file is inherited from ForgeConfig, so the definition name comes from the file name through
     * FileUtil.stripExtension.
     */
    private String getDefinitionName() {
        return FileUtil.stripExtension(file.getName());
    }

    /**
     * Builds a new model on each call; the list values are copied into new HashSets, so duplicate
     * entries collapse and the model shares no collection with the config.
     */
    @Override
    protected WorldDefinitionConfig.Model readValue() {
        Set<String> dimensions = new HashSet<>(this.dimensions.get());

        // RBPWorldDefinition takes its arguments in this order: name, enabled flag, Physics,
        // ChunkAnalysis, Defaults, then the block definition blacklist.
        return new WorldDefinitionConfig.Model(new RBPWorldDefinition(getDefinitionName(),
                physicsEnabled.get(),
                new RBPWorldDefinition.Physics(physicsEngine.get(), new RBPWorldDefinition.CaveStrengthening(caveStrengthenFactor.get(), ignoreLiquidPockets.get())),
                new RBPWorldDefinition.ChunkAnalysis(chunkAnalysisEnabled.get(), minChunkAnalysisAltitude.get(), maxChunkAnalysisAltitude.get()),
                new RBPWorldDefinition.Defaults(defaultBlockDefinition.get(), new HashSet<>(defaultBlocksBlacklist.get())),
                new HashSet<>(blockDefinitionBlacklist.get())),
                dimensions);
    }
}
