// Replaces the core library's class alnetro.realisticphysics.internal.level.LevelPhysics.
package alnetro.realisticphysics.internal.level;

import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;

/** The physical constants and block catalog of a level. */
public interface LevelPhysics {
    /** Gravitational acceleration in m/s². */
    double gravity();

    BlockDefinitionCatalog blockDefinitions();

    FluidDefinitionCatalog fluidDefinitions();

    /** The weight of the block (mass x gravity), 0 for blocks without a definition. */
    double getBlockWeight(RPBlockContext blockContext);

    /** mass x gravity. */
    double getWeight(double mass);
}
