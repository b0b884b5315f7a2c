/*
 * Pairs a definition name with two immutable records: BlockPhysics, the physical values a block
 * exposes through BlockDefinition.Physics, and ChunkAnalysis, a single enabled flag. Each record
 * has a shared DEFAULT constant and a fluent Builder whose setters return the builder, so calls
 * chain before build(). The outer class only stores and returns the values it was constructed
 * with.
 */
package alnetro.rbp.internal.level.block;

import alnetro.realisticphysics.internal.level.block.BlockDefinition;

/**
 * Describes possible properties for a given block.
 * @see BlockDefinition
 */
public class RBPBlockDefinition implements BlockDefinition
{

	// Definitions
	
	private final String name;
	private final BlockPhysics physics;
	private final ChunkAnalysis chunkAnalysis;
	
	
	// Constructors

	public RBPBlockDefinition(String name, BlockPhysics physics, ChunkAnalysis chunkAnalysis)
	{
		this.name = name;
		this.physics = physics;
		this.chunkAnalysis = chunkAnalysis;
	}
	
	
	// Methods
	
	@Override
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * Returns the concrete BlockPhysics record, so holders of this class can reach extras such as
	 * causesEntityDamage().
	 */
	@Override
	public BlockPhysics physics()
	{
		return this.physics;
	}
	
	public ChunkAnalysis chunkAnalysis()
	{
		return this.chunkAnalysis;
	}
	

	// Nested Types
	
	public record BlockPhysics(
		double mass, 
		int supportStrength, 
		double beamStrength,
		boolean canAttach,
		boolean canAttachDiagonally,
		boolean canHang,
		double slideChance,
		double placementSlideModifier,
		double entityDamageScale,
		boolean breaksOnFalling,
		int strength,
		boolean floatsOnLiquid,
		ExtendedCollisionBounds extendedCollisionBounds
	) implements BlockDefinition.Physics
	{
		/**
		 * Any positive scale counts, while zero or a negative scale means no damage; DEFAULT's 1.0
		 * gives true.
		 */
		public boolean causesEntityDamage()
		{
			return this.entityDamageScale > 0.0;
		}


		@Override
		public double hardness()
		{
			// Fixed value; hardness is not stored in this record.
			return 0.8;
		}
	
		
		/**
		 * Arguments follow the record component order, so 3000 is supportStrength, 0.5 is
		 * slideChance, 8500 is strength and the final false is floatsOnLiquid.
		 */
		public static final BlockPhysics DEFAULT = new BlockPhysics(
				650.0,
				3000,
				0.0,
				true,
				false,
				true,
				0.5,
				0.1,
				1.0,
				false,
				8500,
				false,
				new ExtendedCollisionBounds()
		);
		
		/**
		 * Mass is the only required value: it is fixed by the constructor and has no setter, while
		 * every other field can be overwritten before build().
		 */
		public static class Builder
		{

			private final double mass;
			private int supportStrength;
			private double beamStrength;
			private boolean canAttach;
			private boolean canAttachDiagonally;
			private boolean canHang;
			private double slideChance;
			private double placementSlideModifier;
			private double entityDamageScale;
			private boolean breaksOnFalling;
			private int strength;
			private double hardness;
			private boolean floatsOnLiquid;
			private ExtendedCollisionBounds extendedCollisionBounds;
			
			/**
			 * Starting values differ from DEFAULT: supportStrength, strength and
			 * placementSlideModifier begin at zero here rather than 3000, 8500 and 0.1. A builder
			 * therefore does not reproduce DEFAULT unless they are set.
			 */
			public Builder(double mass)
			{
				this.mass = mass;
				this.supportStrength = 0;
				this.beamStrength = 0;
				this.canAttach = true;
				this.canAttachDiagonally = false;
				this.canHang = true;
				this.slideChance = 0.5;
				this.placementSlideModifier = 0.0;
				this.entityDamageScale = 1.0;
				this.breaksOnFalling = false;
				this.strength = 0;
				this.hardness = 0.9;
				this.floatsOnLiquid = false;
				this.extendedCollisionBounds = new ExtendedCollisionBounds();
			}
			
			
			public Builder setSupportStrength(int supportStrength)
			{
				this.supportStrength = supportStrength;
				return this;
			}
	
			public Builder setBeamStrength(double beamStrength)
			{
				this.beamStrength = beamStrength;
				return this;
			}
	
			public Builder setCanAttach(boolean canAttach)
			{
				this.canAttach = canAttach;
				return this;
			}
	
			public Builder setCanAttachDiagonally(boolean canAttachDiagonally)
			{
				this.canAttachDiagonally = canAttachDiagonally;
				return this;
			}
	
			public Builder setCanHang(boolean canHang)
			{
				this.canHang = canHang;
				return this;
			}
	
			public Builder setSlideChance(double slideChance)
			{
				this.slideChance = slideChance;
				return this;
			}
	
			public Builder setPlacementSlideModifier(double placementSlideModifier)
			{
				this.placementSlideModifier = placementSlideModifier;
				return this;
			}
	
			public Builder setEntityDamageScale(double entityDamageScale)
			{
				this.entityDamageScale = entityDamageScale;
				return this;
			}
	
			public Builder setBreaksOnFalling(boolean breaksOnFalling)
			{
				this.breaksOnFalling = breaksOnFalling;
				return this;
			}
	
			public Builder setHardness(double hardness)
			{
				this.hardness = hardness;
				return this;
			}
	
			public Builder setStrength(int strength)
			{
				this.strength = strength;
				return this;
			}
	
			public Builder setFloatsOnLiquid(boolean floatsOnLiquid)
			{
				this.floatsOnLiquid = floatsOnLiquid;
				return this;
			}
	
			public Builder setExtendedCollisionBounds(ExtendedCollisionBounds extendedCollisionBounds)
			{
				this.extendedCollisionBounds = extendedCollisionBounds;
				return this;
			}
			
			/**
			 * Each call makes a new record from the current fields, so one builder can build
			 * several. Records built without setting new bounds share the same
			 * ExtendedCollisionBounds instance.
			 */
			public BlockPhysics build()
			{
				return new BlockPhysics(
						this.mass,
						this.supportStrength,
						this.beamStrength,
						this.canAttach,
						this.canAttachDiagonally,
						this.canHang,
						this.slideChance,
						this.placementSlideModifier,
						this.entityDamageScale,
						this.breaksOnFalling,
						this.strength,
						this.floatsOnLiquid,
						this.extendedCollisionBounds
				);
			}
		}
	}
	
	/**
	 * Per-block chunk-analysis flag; DEFAULT turns it on.
	 */
	public record ChunkAnalysis(
		boolean enabled
	) 
	{
		public static final ChunkAnalysis DEFAULT = new ChunkAnalysis(true);

		public static class Builder
		{
			/**
			 * Feeds the record's enabled component.
			 */
			private boolean receivesAnalysisChecks;

			/**
			 * Starts true, so an untouched builder yields the same value as ChunkAnalysis.DEFAULT.
			 */
			public Builder()
			{
				this.receivesAnalysisChecks = true;
			}

			public Builder setReceivesAnalysisChecks(boolean receivesAnalysisChecks)
			{
				this.receivesAnalysisChecks = receivesAnalysisChecks;
				return this;
			}

			public ChunkAnalysis build()
			{
				return new ChunkAnalysis(
					this.receivesAnalysisChecks
				);
			}
		}
	}
}
