package alnetro.rbp.internal.config;

import java.util.Set;

import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.internal.config.RPConfig;

/**
 * Configuration for a block definition.
 *
 * @see RBPBlockDefinition
 */
public interface BlockDefinitionConfig extends RPConfig<BlockDefinitionConfig.Model> {

	/**
	 * The model for this configuration type.
	 *
	 * @param blocks          The block IDs and tags that should be affected by this definition.
	 * @param blockDefinition The block definition.
	 */
	record Model(Set<String> blocks, RBPBlockDefinition blockDefinition) {
		/**
		 * This stores the given set and definition in the record as they are.
		 */
		public static Model of(Set<String> blocks, RBPBlockDefinition blockDef) {
			return new Model(blocks, blockDef);
		}
	}
}
