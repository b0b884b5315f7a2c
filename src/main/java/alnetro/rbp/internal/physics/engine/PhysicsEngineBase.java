package alnetro.rbp.internal.physics.engine;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

/**
 * Holds the engine behaviour and the crush check shared by every engine.
 */
public abstract class PhysicsEngineBase implements PhysicsEngine {

    private final PhysicsEngineBehaviour behaviour;

    protected PhysicsEngineBase(PhysicsEngineBehaviour behaviour) {
        // Stored as given; null is not rejected here.
        this.behaviour = behaviour;
    }

    /**
     * The comparison is strict: a strength of 4 holds a weight of 4 and is crushed by 5.
     */
    @Override
    public boolean shouldForceBreakBlock(RBPLevel level, RPBlockContext blockContext, int weight) {
        // A block is crushed once the weight resting on it exceeds its strength. Blocks without a
        // definition are never crushed.
        return blockContext.hasBlockDefinition() && weight > blockContext.blockDefinition().physics().strength();
    }

    @Override
    public PhysicsEngineBehaviour getBehaviour() {
        return behaviour;
    }
}
