/*
 * Checks one block with the physics engine and, when the result is FALL, schedules follow-up
 * operations. These are a break for the first block the engine reports crushed, FALL for a run of
 * blocks beneath, and FALL for the block itself. The detail level is fixed at construction by
 * choosing one of two shared option objects. run does nothing unless preValidate finds a block
 * definition at the position and an existing chunk.
 */
package alnetro.rbp.internal.physics.task;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.physics.BlockOperation;
import alnetro.rbp.internal.physics.BlockProcessingDetail;
import alnetro.rbp.internal.physics.BlockProcessingOptions;
import alnetro.rbp.internal.physics.ProcessedBlockOperation;
import alnetro.rbp.internal.physics.engine.PhysicsEngine;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class BlockIntegrityCheckTask extends BlockPhysicsTask {

    /**
     * Both option objects are static, so every task with the same detail level shares one
     * instance.
     */
    private static final BlockProcessingOptions NORMAL_OPTIONS = new BlockProcessingOptions(BlockProcessingDetail.NORMAL);
    private static final BlockProcessingOptions DETAILED_OPTIONS = new BlockProcessingOptions(BlockProcessingDetail.HIGH);
    private final PhysicsEngine physicsEngine;
    private final BlockPos pos;
    private final BlockProcessingOptions processingOptions;

    public BlockIntegrityCheckTask(RBPLevel level, BlockPos pos, boolean detailed) {
        super(PhysicsTaskType.BLOCK_INTEGRITY_CHECK, level, pos);
        if (!detailed) {
            this.processingOptions = NORMAL_OPTIONS;
        } else {
            this.processingOptions = DETAILED_OPTIONS;
        }
        this.physicsEngine = level.physics().physicsEngine();
        this.pos = pos;
    }

    public void run() {
        if (!this.preValidate()) {
            return;
        }
        RPBlockContext blockContext = this.level.getBlockContext(this.pos);
        // Captured before processBlock runs, so it reflects whether the block rested on a
        // neighbour before the engine acted; it decides whether blocks below are made to fall too.
        boolean obstructed = this.level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.DOWN);
        // Lambdas may only capture effectively final locals, so a holder is needed; the callback
        // keeps only the first CRUSH it sees and ignores later ones.
        AtomicReference<RPBlockContext> crushed = new AtomicReference<>();
        ProcessedBlockOperation result = this.physicsEngine.processBlock(this.level, blockContext, this.processingOptions, processedBlock -> {
            if (processedBlock.operation().equals(ProcessedBlockOperation.CRUSH) && crushed.get() == null) {
                crushed.set(processedBlock.blockContext());
            }
        });

        boolean fall = result == ProcessedBlockOperation.FALL;
        // Break block that was crushed
        if (fall && crushed.get() != null) {
            this.level.blockOperationScheduler().schedule(BlockOperation.BREAK, crushed.get());
        }

        // Make the blocks below fall along with this one
        if (fall && this.level.chunkExists(this.chunkPos())) {
            if (obstructed) {
                RPChunkAccessor chunk = this.level.getChunk(this.chunkPos());
                // Walks the m_123342_ coordinate down one step at a time to the dimension's
                // minimum build height. It stops at the first position without a block definition,
                // one the stability manager marks unstable, or one at or below the crushed block.
                // For example, starting from 70 with a crush at 67, it schedules 69 and 68.
                for (int i = blockContext.pos().m_123342_() - 1; i >= this.level.dimensionType().minBuildHeight(); i--) {
                    BlockPos pPos = blockContext.pos().m_175288_(i);
                    RPBlockContext pBlockContext = chunk.getBlockContext(pPos);
                    if (!pBlockContext.hasBlockDefinition()
                            || this.level.blockStabilityManager().isBlockUnstable(pPos)
                            || (crushed.get() != null && crushed.get().pos().m_123342_() >= i)) {
                        break;
                    }
                    this.level.blockOperationScheduler().schedule(BlockOperation.FALL, pBlockContext);
                }
            }
            // The block itself is scheduled after the blocks beneath it, and only while its chunk
            // still exists.
            this.level.blockOperationScheduler().schedule(BlockOperation.FALL, blockContext);
        }
    }

    @Override
    public boolean preValidate() {
        // Called again at the start of run, so a task whose block or chunk is gone by the time it
        // runs exits without effect.
        return this.level.getBlockContext(this.pos).hasBlockDefinition() && this.level.chunkExists(this.chunkPos());
    }
}
