package alnetro.rbp.internal.physics.engine;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.physics.BlockOperation;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

/**
 * Callbacks through which a physics engine reacts to what happens in a level.
 */
public interface PhysicsEngineBehaviour {

    /**
     * The entity is null when the block was not placed by an entity.
     */
    void onBlockPlaced(RBPLevel level, RPBlockContext blockContext, Entity entity);

    void onBlockBreak(RBPLevel level, RPBlockContext blockContext, Player player);

    void onExplosionDetonate(RBPLevel level, Explosion explosion);

    void onBlockInteract(RBPLevel level, RPBlockContext blockContext, Player player);

    void onBlockNeighbourNotify(RBPLevel level, RPBlockContext blockContext);

    /**
     * Called by chunk analysis for blocks whose down face touches nothing.
     */
    void onBlockAnalysis(RBPLevel level, RPBlockContext blockContext);

    /**
     * The default behaviour schedules neighbour checks for every operation and posts
     * BlockFallCheckEvent.Passed only for FALL.
     */
    void onBlockOperationScheduled(RBPLevel level, RPBlockContext blockContext, BlockOperation operation);
}
