/*
 * Declares the mod-wide settings for chunk analysis, physics, performance, audio and the default
 * world definition. Each key uses a dotted path, so Forge groups them into sections without push
 * or pop. The finished spec is exposed through getConfigSpec, and readValue copies the current
 * values into a MainConfig.Model grouped the same way.
 */
package alnetro.rbp.internal.config;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

import alnetro.realisticphysics.internal.config.ForgeConfig;

/**
 * Configuration for the general settings of Realistic Block Physics.
 */
public class ForgeMainConfig extends ForgeConfig<MainConfig.Model> implements MainConfig {
	/**
	 * Used only while the constructor declares keys; build() at the end fixes them into spec.
	 */
	private final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

	// Chunk Analysis
	private final ForgeConfigSpec.BooleanValue chunkAnalysisEnabled;
	/**
	 * Read as the second ChunkAnalysis value; its key sits in the same ChunkAnalysis section as
	 * the enabled flag.
	 */
	private final ForgeConfigSpec.IntValue chunkAnalysisRange;

	// Physics
	private final ForgeConfigSpec.BooleanValue fallingBlockRelocation;
	private final ForgeConfigSpec.BooleanValue diagonalBlockConnections;
	private final ForgeConfigSpec.BooleanValue blocksCanBeCrushed;
	/**
	 * An integer, unlike the double-valued physics settings; its range starts at 1, so the
	 * dampening factor is never zero or negative.
	 */
	private final ForgeConfigSpec.IntValue fallingBlockDamageDampening;
	/**
	 * The 0.0..1.0 range makes it a probability; it is the first value passed to Model.Physics,
	 * although it is declared last among the physics fields.
	 */
	private final ForgeConfigSpec.DoubleValue brokenBlockItemDropChance;

	// Performance
	private final ForgeConfigSpec.IntValue fallingBlockRate;
	/**
	 * Stored under the key Performance.DetailedIntegrityScans, not a name matching this field, and
	 * passed as the second Performance value.
	 */
	private final ForgeConfigSpec.BooleanValue blockIntegrityScans;

	// Audio
	private final ForgeConfigSpec.DoubleValue blockImpactVolume;

	// Defaults
	private final ForgeConfigSpec.ConfigValue<String> defaultWorldDefinition;

	// Other fields
	private final ForgeConfigSpec spec;

	/**
	 * Constructs the configuration.
	 *
	 * @param file         The file for this configuration.
	 * @param defaultValue The default value.
	 */
	protected ForgeMainConfig(File file, Model defaultValue) {
		// Only the file goes to the base class; defaultValue is read here just to seed each key's
		// default and is not stored.
		super(file);

		// @formatter:off
		// Chunk Analysis
		this.chunkAnalysisEnabled = builder
				.comment("""
                        Whether chunk analysis should be enabled (full physics scans on the blocks of a chunk).
                        Disabling chunk analysis can help to improve performance.""")
				.define(
						"ChunkAnalysis.Enabled",
						defaultValue.chunkAnalysis().enabled()
				);

		// Bounded to 0..32, so a value from the file never exceeds 32; values outside the range
		// fail the spec's range check.
		this.chunkAnalysisRange = builder
				.comment("""
                        The range at which chunk analysis updates will be scheduled, based on nearby players.
                        Reducing this value can help improve performance.""")
				.defineInRange(
						"ChunkAnalysis.ActiveRange",
						defaultValue.chunkAnalysis().activeRange(),
						0,
						32
				);

		// Physics
		this.brokenBlockItemDropChance = builder
				.comment("The chance of blocks dropping their items when breaking due to physics.")
				.defineInRange(
						"Physics.BrokenBlockItemDropChance",
						defaultValue.physics().brokenBlockItemDropChance(),
						0.0,
						1.0
				);

		this.fallingBlockRelocation = builder
				.comment("Whether falling blocks that fall into the same position should be relocated instead of broken.")
				.define(
						"Physics.FallingBlockRelocation",
						defaultValue.physics().fallingBlockRelocation()
				);

		this.diagonalBlockConnections = builder
				.comment("Whether blocks should be able to connect to each other diagonally. Only blocks with 'CanAttachDiagonally' enabled will be affected.")
				.define(
						"Physics.DiagonalBlockConnections",
						defaultValue.physics().diagonalBlockConnections()
				);

		this.blocksCanBeCrushed = builder
				.comment("Whether blocks should be able to be crushed if the weight above them exceeds their strength.")
				.define(
						"Physics.BlocksCanBeCrushed",
						defaultValue.physics().blocksCanBeCrushed()
				);

		this.fallingBlockDamageDampening = builder
				.comment("""
                        A global dampening factor to apply to the base damage of entities when struck by falling blocks.
                        	+ Increase this value to reduce the damage applied to entities when struck by falling blocks.
                        	- Lower this value to increase the damage applied to entities when struck by falling blocks.""")
				.defineInRange(
						"Physics.FallingBlockDamageDampening",
						defaultValue.physics().fallingBlockDamageDampening(),
						1,
						5000
				);

		// Performance
		this.fallingBlockRate = builder
				.comment("The maximum number of falling blocks that can be added to a level within a single tick.")
				.defineInRange(
						"Performance.FallingBlockRate",
						defaultValue.performance().fallingBlockRate(),
						1,
						50
				);

		this.blockIntegrityScans = builder
				.comment("""
                        Whether to perform more detailed integrity scans on blocks.
                        When the support of a block is removed, but is not touching the block it was supporting, a scan can be performed on all potentially affected nearby blocks to recalculate physics.""")
				.define(
						"Performance.DetailedIntegrityScans",
						defaultValue.performance().detailedIntegrityScans()
				);
		// Audio
		this.blockImpactVolume = builder
				.comment("The volume at which to sound falling blocks that have impacted with the ground.")
				.defineInRange("Audio.BlockImpactVolume", defaultValue.audio().blockImpactVolume(), 0.0, 1.0);

		// Defaults
		this.defaultWorldDefinition = builder
				.comment("""
						Specifies the default world definition to give to dimensions that do not have one specified.
						Leave this empty if you do not wish to apply physics to dimensions that do not have a specified world definition.""")
				.define("Defaults.DefaultWorldDefinition", defaultValue.defaults().defaultWorldDefinition());

		// @formatter:on

		this.spec = this.builder.build();
	}

	@Override
	protected ForgeConfigSpec getConfigSpec() {
		return this.spec;
	}

	/**
	 * Builds the Model positionally in the order Performance, Physics, Audio, ChunkAnalysis,
	 * Defaults, which differs from the declaration order above; within Physics, the drop chance
	 * comes first. Any change to the Model records' components must be mirrored here, since
	 * booleans or doubles of the same type can be swapped without a compile error.
	 */
	@Override
	protected Model readValue() {
		return new Model(
				new Model.Performance(
						this.fallingBlockRate.get(),
						this.blockIntegrityScans.get()
				),
				new Model.Physics(
						this.brokenBlockItemDropChance.get(),
						this.fallingBlockRelocation.get(),
						this.diagonalBlockConnections.get(),
						this.blocksCanBeCrushed.get(),
						this.fallingBlockDamageDampening.get()
				),
				new Model.Audio(
						this.blockImpactVolume.get()
				),
				new Model.ChunkAnalysis(
						this.chunkAnalysisEnabled.get(),
						this.chunkAnalysisRange.get()
				),
				new Model.Defaults(
						this.defaultWorldDefinition.get()
				)
		);
	}
}
