package alnetro.rbp.internal.physics.engine;

import java.util.function.Consumer;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.physics.BlockProcessingOptions;
import alnetro.rbp.internal.physics.ProcessedBlock;
import alnetro.rbp.internal.physics.ProcessedBlockOperation;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

/**
 * The physics engine of a level. It decides whether a block falls, connects to a neighbour or is
 * crushed, and its behaviour reacts to the level's events.
 */
public interface PhysicsEngine {

    /**
     * Returns FALL when the block has no support left, otherwise NONE. Crushed blocks found on the
     * way are reported to the consumer as CRUSH.
     */
    ProcessedBlockOperation processBlock(RBPLevel level, RPBlockContext blockContext, BlockProcessingOptions processingOptions, Consumer<ProcessedBlock> consumer);

    /**
     * The face is the direction from the block to the neighbour.
     */
    boolean isBlockConnectableToNeighbour(RBPLevel level, RPBlockContext blockContext, ExtendedDirection face);

    /**
     * The weight is the load resting on the block.
     */
    boolean shouldForceBreakBlock(RBPLevel level, RPBlockContext blockContext, int weight);

    /**
     * Returns the callbacks for level events. PhysicsEngineBase returns the object given at
     * construction on every call.
     */
    PhysicsEngineBehaviour getBehaviour();
}
