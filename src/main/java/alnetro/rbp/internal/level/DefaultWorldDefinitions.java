/*
 * Holds three preset world definitions named after the vanilla dimensions. Each is built directly
 * through the RBPWorldDefinition record constructors, with physics enabled and the same defaults
 * block blacklist.
 */
package alnetro.rbp.internal.level;

import alnetro.realisticphysics.internal.util.CollectionUtil;

public class DefaultWorldDefinitions
{

	
	// Definitions
	
	public static final RBPWorldDefinition OVERWORLD = new RBPWorldDefinition(
			"overworld",
			true,			
			new RBPWorldDefinition.Physics("realistic", new RBPWorldDefinition.CaveStrengthening(3, false)),
			new RBPWorldDefinition.ChunkAnalysis(true, -64, 320),
			new RBPWorldDefinition.Defaults("", CollectionUtil.setOf(new String[]{"<minecraft>"})),
			CollectionUtil.setOf(new String[0])
	);
	
	/**
	 * Nether preset: cave strengthening factor 5 with liquid pockets ignored, and chunk analysis
	 * limited to altitudes 0 through 128.
	 */
	public static final RBPWorldDefinition THE_NETHER = new RBPWorldDefinition(
			"the_nether",
			true,
			new RBPWorldDefinition.Physics("realistic", new RBPWorldDefinition.CaveStrengthening(5, true)),
			new RBPWorldDefinition.ChunkAnalysis(true, 0, 128),
			new RBPWorldDefinition.Defaults("", CollectionUtil.setOf(new String[]{"<minecraft>"})),
			CollectionUtil.setOf(new String[0])
	);

	/**
	 * End preset: a factor of 0 makes CaveStrengthening.enabled() false, chunk analysis is off,
	 * and obsidian is listed in the block definition blacklist.
	 */
	public static final RBPWorldDefinition THE_END = new RBPWorldDefinition(
			"the_end",
			true,
			new RBPWorldDefinition.Physics("simple", new RBPWorldDefinition.CaveStrengthening(0, false)),
			new RBPWorldDefinition.ChunkAnalysis(false, 0, 256),
			new RBPWorldDefinition.Defaults("", CollectionUtil.setOf(new String[]{"<minecraft>"})),
			CollectionUtil.setOf(new String[]{"obsidian"})
	);

}
