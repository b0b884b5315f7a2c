/*
 * Immutable configuration of one world, split into nested records for physics, chunk analysis and
 * default-block settings, plus a blacklist of block definition names. with() derives a copy that
 * changes only chunk analysis.
 */
package alnetro.rbp.internal.level;

import java.util.Set;

public record RBPWorldDefinition(
	String name, 
	boolean physicsEnabled,
	Physics physics,
	ChunkAnalysis chunkAnalysis,
	Defaults defaults,
	Set<String> blockDefinitionBlacklist
)
{
	/**
	 * All other components are passed by reference, so the copy shares the same nested records and
	 * blacklist set.
	 */
	public RBPWorldDefinition with(ChunkAnalysis chunkAnalysis)
	{
		return new RBPWorldDefinition(
				this.name,
				this.physicsEnabled,
				this.physics,
				chunkAnalysis,
				this.defaults,
				this.blockDefinitionBlacklist
			);
	}


	// Nested Types
	
	/**
	 * Records related to physics configurations.
	 */
	public record Physics(
		String physicsEngine,
		CaveStrengthening caveStrengthening
	) {}

	/**
	 * Records related to the chunk-analysis configurations.
	 */
	public record ChunkAnalysis(
		boolean enabled,
		int minAltitude,
		int maxAltitude
	) 
	{
		public ChunkAnalysis withEnabled(boolean enabled)
		{
			return new ChunkAnalysis(
					enabled, this.minAltitude, this.maxAltitude
				);
		}
		
	}
	
	public record CaveStrengthening(
		int strengthenFactor,			
		boolean ignoreLiquidPockets
	)
	{
		/**
		 * Any factor of zero or less counts as disabled; for example, 0 gives false and 3 gives
		 * true.
		 */
		public boolean enabled()
		{
			return this.strengthenFactor > 0;
		}		
	}
	
	public record Defaults(
		String defaultBlockDefinition,
		Set<String> defaultBlocksBlacklist
	) 
	{
		/**
		 * A name made only of whitespace also counts as absent.
		 */
		public boolean hasDefaultBlockDefinition()
		{
			return !this.defaultBlockDefinition.isBlank();
		}
	}
	

}
