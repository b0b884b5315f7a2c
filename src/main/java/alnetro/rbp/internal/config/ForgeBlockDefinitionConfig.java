/*
 * Defines the Forge config spec for one block definition file, using a supplied Model for every
 * default, and turns the loaded values back into a Model. The constructor checks that the file
 * name matches the default definition's name. It then declares the block list at the root, the
 * physics keys inside a Physics section with a nested ExtendedCollisionBounds section, and the
 * chunk analysis flag back at the root. readValue rebuilds the RBPBlockDefinition from the current
 * values and names it after the file.
 */
package alnetro.rbp.internal.config;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.internal.config.ForgeConfig;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.util.FileUtil;

/**
 * A Forge-based configuration for a block definition.
 *
 * @see BlockDefinition
 */
public class ForgeBlockDefinitionConfig extends ForgeConfig<BlockDefinitionConfig.Model> implements BlockDefinitionConfig {
	/**
	 * Field initializers run after super(file) and before the constructor body, so the builder is
	 * ready when the keys are declared; it is used only during construction.
	 */
	private final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

	// Common
	private final ForgeConfigSpec.ConfigValue<List<? extends String>> blocks;

	// Physics
	private final ForgeConfigSpec.IntValue supportStrength;
	private final ForgeConfigSpec.DoubleValue beamStrength;
	private final ForgeConfigSpec.DoubleValue mass;
	private final ForgeConfigSpec.BooleanValue canHang;
	private final ForgeConfigSpec.BooleanValue canAttach;
	private final ForgeConfigSpec.BooleanValue canAttachDiagonally;
	private final ForgeConfigSpec.DoubleValue slideChance;
	private final ForgeConfigSpec.DoubleValue placementSlideModifier;
	private final ForgeConfigSpec.DoubleValue entityDamageScale;
	private final ForgeConfigSpec.BooleanValue breaksOnFalling;
	private final ForgeConfigSpec.IntValue strength;
	private final ForgeConfigSpec.BooleanValue floatsOnLiquid;

	// Extended Collision Bounds
	private final ForgeConfigSpec.BooleanValue extendBoundsUp;
	private final ForgeConfigSpec.BooleanValue extendBoundsDown;
	private final ForgeConfigSpec.BooleanValue extendBoundsNorth;
	private final ForgeConfigSpec.BooleanValue extendBoundsEast;
	private final ForgeConfigSpec.BooleanValue extendBoundsSouth;
	private final ForgeConfigSpec.BooleanValue extendBoundsWest;

	// Chunk Analysis
	private final ForgeConfigSpec.BooleanValue chunkAnalysisEnabled;

	// Other fields
	private final ForgeConfigSpec spec;
	/**
	 * Held so the constructor can check the name and read defaults; readValue never consults it,
	 * so the returned Model reflects the loaded file, not this default.
	 */
	private Model defaultValue;

	/**
	 * Constructs a new block definition configuration.
	 *
	 * @param file         The file to associate with this configuration.
	 * @param defaultValue The default value to apply.
	 */
	protected ForgeBlockDefinitionConfig(File file, Model defaultValue) {
		super(file);

		this.defaultValue = defaultValue;

		// The definition name comes from the file name with its extension stripped, and readValue
		// uses that same name, so a mismatch would give the loaded definition a different name
		// from its defaults. A null default value fails with a NullPointerException before this
		// check can throw.
		if (!this.getDefinitionName().equals(this.defaultValue.blockDefinition().getName())) {
			throw new IllegalArgumentException("The provided file name does not match the name of the provided default value.");
		}

		// @formatter:off
		this.blocks = this.builder
				.comment("""
						A list of block IDs and tags that should be affected by this definition.
						Entries can be supplied in the below formats:
							Namespaces:   '<minecraft>'
							Tags:         '#forge:stone'
							IDs:          'minecraft:stone'""")
				.defineListAllowEmpty(
						this.createPath("Blocks"),
						defaultValue.blocks()
								.stream()
								.sorted()
								.toList(),
						val -> true
				);

		// Every key until the matching pop is nested under Physics; for example, SupportStrength
		// is stored as Physics.SupportStrength.
		builder.push("Physics");
		// Physics general
		this.supportStrength = builder
				.comment("""
                        The maximum weight the block(s) can support both horizontally and vertically.""")
				.defineInRange(
						"SupportStrength",
						defaultValue.blockDefinition().physics().supportStrength(),
						0,
						Integer.MAX_VALUE
				);

		// Bounded to 0..1 as a fraction; a file value outside that range fails the spec's range
		// check.
		this.beamStrength = builder
				.comment("""
                        Additional support strength to apply to the amount of weight the block(s) can support above when acting as a beam.
                        A value of 1.0 will allow the block(s) to support an infinite amount of weight, whereas a value of 0.0 will not apply any additional strengthening.""")
				.defineInRange(
						"BeamStrength",
						defaultValue.blockDefinition().physics().beamStrength(),
						0,
						1.0
				);

		// The lower bound of 1.0 keeps mass positive, so no configured block can have zero or
		// negative mass.
		this.mass = builder
				.comment("The mass of the block(s), in kilograms.")
				.defineInRange(
						"Mass",
						defaultValue.blockDefinition().physics().mass(),
						1.0,
						50000.0
				);

		// Attachment
		this.canHang = builder
				.comment("Whether the block(s) can hang from other blocks for support.")
				.define(
						"CanHang",
						defaultValue.blockDefinition().physics().canHang()
				);

		this.canAttach = builder
				.comment("Whether the block(s) can attach to the sides of other blocks for support.")
				.define(
						"CanAttach",
						defaultValue.blockDefinition().physics().canAttach()
				);

		this.canAttachDiagonally = builder
				.comment("Whether the block(s) can diagonally attach to other blocks for support.")
				.define(
						"CanAttachDiagonally",
						defaultValue.blockDefinition().physics().canAttachDiagonally()
				);

		// Slide
		this.slideChance = builder
				.comment("The chance the block(s) will slide after falling and landing.")
				.defineInRange(
						"SlideChance",
						defaultValue.blockDefinition().physics().slideChance(),
						0,
						1.0
				);

		// Shares the 0..1 bounds of SlideChance, so both read as probabilities.
		this.placementSlideModifier = builder
				.comment("""
                        An additional "dice roll" to apply to the base slide chance of the block(s), when being placed by an entity.
                        Setting a value of 1.0 means the slide chance will remain unaffected.""")
				.defineInRange(
						"PlacementSlideModifier",
						defaultValue.blockDefinition().physics().placementSlideModifier(),
						0,
						1.0
				);

		// Damaging entities
		this.entityDamageScale = builder
				.comment("A multiplier to apply to the damage caused by the block(s) when falling on entities.")
				.defineInRange(
						"EntityDamageScale",
						defaultValue.blockDefinition().physics().entityDamageScale(),
						0,
						10.0D
				);

		// Breaking & Floating
		this.breaksOnFalling = builder
				.comment("Whether the block(s) should break instead of falling.")
				.define(
						"BreaksOnFalling",
						defaultValue.blockDefinition().physics().breaksOnFalling()
				);

		// This is a force limit, unlike SupportStrength, but it uses the same non-negative integer
		// range up to Integer.MAX_VALUE.
		this.strength = builder
				.comment("The maximum force the block(s) can withstand before being broken.")
				.defineInRange(
						"Strength",
						defaultValue.blockDefinition().physics().strength(),
						0,
						Integer.MAX_VALUE
				);

		this.floatsOnLiquid = builder
				.comment("Whether the block(s) can be supported by liquids that are below.")
				.define(
						"FloatsOnLiquid",
						defaultValue.blockDefinition().physics().floatsOnLiquid()
				);

		// A comment given before push attaches to the section being opened, so this text documents
		// the ExtendedCollisionBounds table rather than a single key.
		builder.comment("""
                        This section allows you to extend the collision bounds for each specific face of the block(s).
                        Note: Directions are relative to the orientation of the block(s) (excluding vertical axis), not the world itself.""");
		// Nested inside Physics, so these keys resolve to Physics.ExtendedCollisionBounds.Up and
		// so on.
		builder.push("ExtendedCollisionBounds");
		// createPath returns its argument unchanged, so the key is exactly Up inside the current
		// section.
		this.extendBoundsUp = builder
				.comment("Fully extends the collision bounds of the block(s) in the UP direction.")
				.define(
						this.createPath("Up"),
						defaultValue.blockDefinition().physics().extendedCollisionBounds().up()
				);

		this.extendBoundsDown = builder
				.comment("Fully extends the collision bounds of the block(s) in the DOWN direction.")
				.define(
						this.createPath("Down"),
						defaultValue.blockDefinition().physics().extendedCollisionBounds().down()
				);

		this.extendBoundsNorth = builder
				.comment("Fully extends the collision bounds of the block(s) in the NORTH direction.")
				.define(
						this.createPath("North"),
						defaultValue.blockDefinition().physics().extendedCollisionBounds().north()
				);

		this.extendBoundsEast = builder
				.comment("Fully extends the collision bounds of the block(s) in the EAST direction.")
				.define(
						this.createPath("East"),
						defaultValue.blockDefinition().physics().extendedCollisionBounds().east()
				);

		this.extendBoundsSouth = builder
				.comment("Fully extends the collision bounds of the block(s) in the SOUTH direction.")
				.define(
						this.createPath("South"),
						defaultValue.blockDefinition().physics().extendedCollisionBounds().south()
				);

		this.extendBoundsWest = builder
				.comment("Fully extends the collision bounds of the block(s) in the WEST direction.")
				.define(
						this.createPath("West"),
						defaultValue.blockDefinition().physics().extendedCollisionBounds().west()
				);

		// Closes ExtendedCollisionBounds, and the next pop closes Physics; both are needed before
		// the chunk analysis key, or that key would be nested under Physics.
		builder.pop();
		builder.pop();

		// Chunk Analysis
		this.chunkAnalysisEnabled = builder
				.comment("Whether the block(s) should be processed during chunk analysis updates.")
				.define(
						this.createPath("ChunkAnalysis.Enabled"),
						defaultValue.blockDefinition().chunkAnalysis().enabled()
				);

		// @formatter:on

		this.spec = builder.build();
	}

	/**
	 * Returns the configuration path for the given {@code value}.
	 *
	 * @param value The value to build the path from.
	 * @return The full path.
	 */
	private String createPath(String value) {
		// An identity mapping; a dotted name such as ChunkAnalysis.Enabled is still split by Forge
		// into a ChunkAnalysis section holding Enabled.
		return value;
	}

	/**
	 * Returns the name of the definition handled by this configuration.
	 *
	 * @return The name of the definition.
	 */
	private String getDefinitionName() {
		// Reads the file field set by the superclass constructor, so it works from the first line
		// after super(file).
		return FileUtil.stripExtension(this.file.getName());
	}

	/**
	 * Returns the spec built at the end of the constructor; it stays the same object for the life
	 * of this instance.
	 */
	@Override
	protected ForgeConfigSpec getConfigSpec() {
		return this.spec;
	}

	/**
	 * Each get() reads the currently loaded value. The arguments are positional and in a different
	 * order from the declarations: mass comes first, and canAttach comes before canHang. Any
	 * reordering must follow the RBPBlockDefinition.BlockPhysics constructor, because swapping two
	 * booleans or two doubles would still compile.
	 */
	@Override
	protected Model readValue() {
		// The list is copied into a set, so duplicate entries collapse and the order is lost.
		final Set<String> blocks = new HashSet<>(this.blocks.get());

		// The name is taken from the file again, so it always equals the name checked in the
		// constructor.
		return new Model(
				blocks,
				new RBPBlockDefinition(
						this.getDefinitionName(),
						new RBPBlockDefinition.BlockPhysics(
								this.mass.get(),
								this.supportStrength.get(),
								this.beamStrength.get(),
								this.canAttach.get(),
								this.canAttachDiagonally.get(),
								this.canHang.get(),
								this.slideChance.get(),
								this.placementSlideModifier.get(),
								this.entityDamageScale.get(),
								this.breaksOnFalling.get(),
								this.strength.get(),
								this.floatsOnLiquid.get(),
								new BlockDefinition.ExtendedCollisionBounds(
										this.extendBoundsUp.get(),
										this.extendBoundsDown.get(),
										this.extendBoundsNorth.get(),
										this.extendBoundsEast.get(),
										this.extendBoundsSouth.get(),
										this.extendBoundsWest.get()
								)
						),
						new RBPBlockDefinition.ChunkAnalysis(
								this.chunkAnalysisEnabled.get()
						)
				)
		);
	}
}
