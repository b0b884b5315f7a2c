// Replaces the core library's class alnetro.realisticphysics.internal.level.RPLevelPhysics.
package alnetro.realisticphysics.internal.level;

import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;

public record RPLevelPhysics(double gravity, BlockDefinitionCatalog blockDefinitions, FluidDefinitionCatalog fluidDefinitions)
        implements LevelPhysics {

    @Override
    public double getBlockWeight(RPBlockContext blockContext) {
        BlockDefinition definition = blockContext.blockDefinition();
        return definition == null ? 0.0 : this.getWeight(definition.physics().mass());
    }

    @Override
    public double getWeight(double mass) {
        return mass * this.gravity;
    }
}
