/*
 * Runs a fixed falling test that needs no rules provider. A single shared scanner with
 * breadth-first traversal scans outward from the block with one large BlockScanOptions value and
 * stops as soon as a support pillar is reached. Neighbour connection uses a basic rule that allows
 * every direction. The block falls only when no pillar was found and the scan did not end with a
 * PARTIAL result.
 */
package alnetro.rbp.internal.physics.engine;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import net.minecraft.world.level.ChunkPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.scan.BlockScanOptions;
import alnetro.rbp.internal.level.scan.ScanAction;
import alnetro.rbp.internal.level.scan.ScanResultType;
import alnetro.rbp.internal.level.scan.SimpleIntegrityBlockScanner;
import alnetro.rbp.internal.level.scan.algorithm.BreadthFirstTraverseAlgorithm;
import alnetro.rbp.internal.physics.BlockOperation;
import alnetro.rbp.internal.physics.BlockProcessingOptions;
import alnetro.rbp.internal.physics.ProcessedBlock;
import alnetro.rbp.internal.physics.ProcessedBlockOperation;
import alnetro.rbp.internal.physics.rule.BasicNeighbourConnectionRule;
import alnetro.rbp.internal.physics.rule.NeighbourConnectionRule;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class SimpleEngine extends PhysicsEngineBase {

    /**
     * Static, so every SimpleEngine instance shares this one scanner and its traversal settings.
     */
    private static final SimpleIntegrityBlockScanner INTEGRITY_BLOCK_SCANNER = new SimpleIntegrityBlockScanner(new BreadthFirstTraverseAlgorithm(12, 4), true);
    private static final BlockScanOptions SCAN_OPTIONS = new BlockScanOptions(16384);
    /**
     * Built with the no-argument constructor, whose predicate accepts every direction.
     */
    private static final NeighbourConnectionRule CONNECTION_RULE = new BasicNeighbourConnectionRule();
    private static final PhysicsEngineBehaviour BEHAVIOUR = new EngineBehaviour();

    public SimpleEngine() {
        super(BEHAVIOUR);
    }

    @Override
    public boolean isBlockConnectableToNeighbour(RBPLevel level, RPBlockContext blockContext, ExtendedDirection face) {
        return CONNECTION_RULE.evaluate(level, blockContext, face);
    }

    @Override
    public ProcessedBlockOperation processBlock(RBPLevel level, RPBlockContext blockContext, BlockProcessingOptions processingOptions, Consumer<ProcessedBlock> consumer) {
        var supportPillarFound = new AtomicBoolean(false);

        // Blocks without a definition and encased blocks are left as they are.
        if (!blockContext.hasBlockDefinition() || level.physicsHelper().isBlockEncased(blockContext)) {
            return ProcessedBlockOperation.NONE;
        }

        // Unlike the rule-based engine, the scan options are the same for every block.
        var scanResult = INTEGRITY_BLOCK_SCANNER.scan(level, blockContext.pos(), SCAN_OPTIONS, scannedBlock -> {
            // Stop the scan once the block is attached to a support pillar
            if (scannedBlock.isSupportPillar()) {
                supportPillarFound.set(true);
                return ScanAction.ABORT;
            }

            // Reject unstable blocks, except beam pillars
            if (!scannedBlock.isStable() && !scannedBlock.isBeamPillar()) {
                return ScanAction.REJECT_BLOCK;
            }

            return ScanAction.ACCEPT_BLOCK;
        });

        // Example: a scan that finds no pillar but reports PARTIAL returns NONE, so only a scan
        // that did not end as PARTIAL, with no pillar found, makes the block fall.
        if (!supportPillarFound.get() && !scanResult.getImplResult().equals(ScanResultType.PARTIAL)) {
            return ProcessedBlockOperation.FALL;
        }

        return ProcessedBlockOperation.NONE;
    }

    /**
     * Shares the default behaviour; its override only delegates to the parent.
     */
    private static class EngineBehaviour extends DefaultPhysicsEngineBehaviour {

        @Override
        public void onBlockOperationScheduled(RBPLevel level, RPBlockContext blockContext, BlockOperation operation) {
            super.onBlockOperationScheduled(level, blockContext, operation);
        }

        /**
         * Returns false without scheduling anything unless the block can both hang and attach.
         * Otherwise it checks every ExtendedDirection value and schedules FALL for each neighbour
         * that has a definition, is in a loaded chunk and is touched by the block's face. It
         * always returns true once that loop runs.
         */
        private boolean triggerNeighboursToFall(RBPLevel level, RPBlockContext blockContext) {
            var origin = blockContext.pos();
            var blockDef = blockContext.blockDefinition();

            if (!blockDef.physics().canHang() || !blockDef.physics().canAttach()) {
                return false;
            }

            for (var direction : ExtendedDirection.values()) {
                var nPos = origin.m_121955_(direction.getNormal());
                var nBlockContext = level.getBlockContext(nPos);
                if (nBlockContext.blockDefinition() != null && !level.blockStabilityManager().isBlockUnstable(blockContext.pos()) &&
                        level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, direction, blockDef.physics().canAttachDiagonally()) && level.chunkExists(new ChunkPos(nPos))) {
                    var below = nPos.m_7495_();
                    // A neighbour whose block below is stable and cannot be fallen into is
                    // skipped, since it still rests on something.
                    if (!level.blockStabilityManager().isBlockUnstable(below) && !level.physicsHelper().canBlockBeFallenInto(below)) {
                        continue;
                    }
                    level.blockOperationScheduler().schedule(BlockOperation.FALL, nBlockContext);
                }
            }

            return true;
        }
    }
}
