package alnetro.rbp.internal.physics.engine;

import java.util.function.Consumer;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.MainConfig;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.physics.BlockProcessingOptions;
import alnetro.rbp.internal.physics.ProcessedBlock;
import alnetro.rbp.internal.physics.ProcessedBlockOperation;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

/**
 * Wraps a level's engine and applies the main config's physics switches to it. The config is read
 * on every call, so a reloaded config applies at once.
 */
public class ConfigBasedPhysicsEngine implements PhysicsEngine {

    /**
     * Every call goes to this engine. Only two answers are filtered by config.
     */
    private final PhysicsEngine engine;

    public ConfigBasedPhysicsEngine(PhysicsEngine engine) {
        this.engine = engine;
    }

    /**
     * Reading on each call means a reloaded config takes effect without rebuilding the wrapper.
     */
    private static MainConfig.Model.Physics physicsConfig() {
        return RealisticBlockPhysics.configManager().getConfig().main().physics();
    }

    @Override
    public ProcessedBlockOperation processBlock(RBPLevel level, RPBlockContext blockContext, BlockProcessingOptions processingOptions, Consumer<ProcessedBlock> consumer) {
        // processBlock is passed through unchanged, so neither config switch affects it here.
        return engine.processBlock(level, blockContext, processingOptions, consumer);
    }

    @Override
    public boolean isBlockConnectableToNeighbour(RBPLevel level, RPBlockContext blockContext, ExtendedDirection face) {
        // With diagonal connections off, no block connects diagonally, whatever its
        // CanAttachDiagonally.
        if (face.getAxis().isDiagonal() && !physicsConfig().diagonalBlockConnections()) {
            return false;
        }
        return engine.isBlockConnectableToNeighbour(level, blockContext, face);
    }

    @Override
    public boolean shouldForceBreakBlock(RBPLevel level, RPBlockContext blockContext, int weight) {
        // With crushing off, no block is ever force-broken.
        return physicsConfig().blocksCanBeCrushed() && engine.shouldForceBreakBlock(level, blockContext, weight);
    }

    @Override
    public PhysicsEngineBehaviour getBehaviour() {
        // The wrapper reports the wrapped engine's behaviour as its own.
        return engine.getBehaviour();
    }
}
