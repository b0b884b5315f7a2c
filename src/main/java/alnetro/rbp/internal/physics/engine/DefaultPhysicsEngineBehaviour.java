package alnetro.rbp.internal.physics.engine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.common.MinecraftForge;

import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.rbp.internal.event.BlockFallCheckEvent;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.rbp.internal.physics.BlockOperation;
import alnetro.rbp.internal.physics.task.BlockIntegrityCheckTask;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;

/**
 * Starts the physics for each event: the changed block, or the blocks around it, get integrity
 * checks through the level's task manager. Blocks that fail a check are scheduled to fall there.
 */
public class DefaultPhysicsEngineBehaviour implements PhysicsEngineBehaviour {

    @Override
    public void onBlockPlaced(RBPLevel level, RPBlockContext blockContext, Entity entity) {
        // Blocks without a definition get no physics: no slide and no integrity check.
        if (!blockContext.hasBlockDefinition()) {
            return;
        }

        // Only a block placed by an entity may slide, with its slide chance scaled by the
        // placement modifier. For example, 0.8 and 0.25 give a slide one time in five at most.
        if (entity != null) {
            // The cast holds only for RBPBlockDefinition; any other definition type throws
            // ClassCastException here.
            var blockDef = (RBPBlockDefinition) blockContext.blockDefinition();
            double slideChance = blockDef.physics().slideChance() * blockDef.physics().placementSlideModifier();
            // A null direction means no slide, so the placed block gets the integrity check below
            // like any other.
            Direction slideDirection = level.physicsHelper().getRandomBlockSlideDirection(blockContext.pos(), slideChance);
            if (slideDirection != null) {
                // The falling block is moved over the free cell beside the block and drops there.
                var fallingBlock = RealisticFallingBlockEntity.summon(entity.m_9236_(), level, blockContext.pos(), blockContext.blockState(), blockDef);
                BlockPos slidePos = blockContext.pos().m_121945_(slideDirection);
                // The entity is centred in the cell's x and z. Sliding to (3, 64, -2) puts it at
                // (3.5, 64, -1.5).
                fallingBlock.m_6034_(slidePos.m_123341_() + 0.5D, slidePos.m_123342_(), slidePos.m_123343_() + 0.5D);
                // A sliding block skips the integrity check below.
                return;
            }
        }

        // The placed block itself is checked, so a block placed without support falls.
        level.taskManager().addTask(new BlockIntegrityCheckTask(level, blockContext.pos(), false), TaskPriority.HIGH);
    }

    @Override
    public void onBlockBreak(RBPLevel level, RPBlockContext blockContext, Player player) {
        // A positive integrity distance lets the block above get the detailed check when a player
        // is near.
        level.physicsHelper().scheduleBlockNeighbourFallChecks(blockContext.pos(), TaskPriority.HIGH, 1);
    }

    @Override
    public void onExplosionDetonate(RBPLevel level, Explosion explosion) {
        // Runs before the blown blocks are removed; the checks themselves run later.
        for (BlockPos pos : explosion.m_46081_()) {
            // Each blown position queues its own neighbour checks, so a large blast queues many
            // tasks.
            level.physicsHelper().scheduleBlockNeighbourFallChecks(pos, TaskPriority.NORMAL, 0);
        }
    }

    @Override
    public void onBlockInteract(RBPLevel level, RPBlockContext blockContext, Player player) {
        // An interaction, such as opening a trapdoor, can change what the block holds up.
        level.physicsHelper().scheduleBlockNeighbourFallChecks(blockContext.pos(), TaskPriority.HIGH, 0);
    }

    @Override
    public void onBlockNeighbourNotify(RBPLevel level, RPBlockContext blockContext) {
        // Unlike a break, a neighbour notification passes integrity distance 0.
        level.physicsHelper().scheduleBlockNeighbourFallChecks(blockContext.pos(), TaskPriority.NORMAL, 0);
    }

    @Override
    public void onBlockAnalysis(RBPLevel level, RPBlockContext blockContext) {
        // Only the block itself is checked, at LOW priority. Its neighbours get no checks from
        // this call.
        level.taskManager().addTask(new BlockIntegrityCheckTask(level, blockContext.pos(), false), TaskPriority.LOW);
    }

    @Override
    public void onBlockOperationScheduled(RBPLevel level, RPBlockContext blockContext, BlockOperation operation) {
        // The neighbours are checked at once, while the scheduled block counts as unstable, so
        // the collapse spreads.
        TaskPriority priority = TaskPriority.NORMAL;
        level.physicsHelper().scheduleBlockNeighbourFallChecks(blockContext.pos(), priority, 0);

        // Only FALL posts the event. Every other operation only schedules the neighbour checks
        // above.
        if (operation == BlockOperation.FALL) {
            // The event carries the ordinal of the priority used above, so changing that priority
            // changes what subscribers receive.
            MinecraftForge.EVENT_BUS.post(new BlockFallCheckEvent.Passed(blockContext, priority.ordinal()));
        }
    }
}
