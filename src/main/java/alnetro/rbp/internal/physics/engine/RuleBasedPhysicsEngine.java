/*
 * Decides whether a block should fall by scanning outward from it through connected blocks and
 * checking whether the scan reaches a support pillar. If no pillar is reached, the result is FALL.
 * The BlockScanOptions passed to the scan are picked from how many surrounding positions are
 * unstable and whether the block below can be fallen into. One rules provider feeds both the
 * scanner and the neighbour-connection check, so both use the same rules. At high detail the scan
 * keeps going past pillars and queues integrity-check tasks for weakly connected blocks. Blocks
 * being crushed are reported to the consumer either way.
 */
package alnetro.rbp.internal.physics.engine;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.scan.BlockScanOptions;
import alnetro.rbp.internal.level.scan.RuleBasedIntegrityBlockScanner;
import alnetro.rbp.internal.level.scan.ScanAction;
import alnetro.rbp.internal.level.scan.TraversedIntegrityBlock;
import alnetro.rbp.internal.physics.BlockProcessingDetail;
import alnetro.rbp.internal.physics.BlockProcessingOptions;
import alnetro.rbp.internal.physics.ProcessedBlock;
import alnetro.rbp.internal.physics.ProcessedBlockOperation;
import alnetro.rbp.internal.physics.rule.BlockPhysicsRules;
import alnetro.rbp.internal.physics.rule.BlockPhysicsRulesProvider;
import alnetro.rbp.internal.physics.task.BlockIntegrityCheckTask;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class RuleBasedPhysicsEngine extends PhysicsEngineBase {

    /**
     * Built from the same rules provider as this engine, so the scan and
     * isBlockConnectableToNeighbour apply the same rules.
     */
    private final RuleBasedIntegrityBlockScanner integrityScanner;
    private final BlockPhysicsRulesProvider rulesProvider;

    /**
     * Four shared presets; resolveScanOptions returns the one with the lower integer as more of
     * the block's surroundings are unstable.
     */
    private static final BlockScanOptions SCAN_0 = new BlockScanOptions(0);
    private static final BlockScanOptions SCAN_100 = new BlockScanOptions(100);
    private static final BlockScanOptions SCAN_150 = new BlockScanOptions(150);
    private static final BlockScanOptions SCAN_250 = new BlockScanOptions(250);

    public RuleBasedPhysicsEngine(BlockPhysicsRules rules) {
        // Wraps a fixed rules set in a provider that ignores level and origin, paired with the
        // default behaviour.
        this((level, originContext) -> rules, new DefaultPhysicsEngineBehaviour());
    }

    public RuleBasedPhysicsEngine(BlockPhysicsRulesProvider rulesProvider, PhysicsEngineBehaviour engineBehaviour) {
        this(rulesProvider, engineBehaviour, new RuleBasedIntegrityBlockScanner(rulesProvider));
    }

    private RuleBasedPhysicsEngine(BlockPhysicsRulesProvider rulesProvider,
                                   PhysicsEngineBehaviour engineBehaviour,
                                   RuleBasedIntegrityBlockScanner integrityScanner) {
        super(engineBehaviour);
        this.rulesProvider = rulesProvider;
        this.integrityScanner = integrityScanner;
    }

    /**
     * An AtomicInteger is used because the callback must update a counter from inside a lambda.
     * Example: 13 unstable surroundings with a passable block below gives SCAN_0 half the time,
     * otherwise the next branch yields SCAN_100. The same 13 with a solid block below always gives
     * SCAN_100, 9 gives SCAN_150 and 3 gives SCAN_250. Sixteen or more with a passable block below
     * always gives SCAN_0.
     */
    private static BlockScanOptions resolveScanOptions(RBPLevel level, RPBlockContext blockContext) {
        var unsupported = new AtomicInteger();
        level.blockStabilityManager().evaluateSurroundingBlocks(blockContext.pos(), (pos, isStable) -> {
            if (!isStable) unsupported.getAndIncrement();
        });
        boolean blockBelowPassable = level.physicsHelper().canBlockBeFallenInto(blockContext.pos().m_7495_());

        if (blockBelowPassable && (unsupported.get() >= 16 ||
                (unsupported.get() >= 12 && Math.random() < 0.5))) {
            return SCAN_0;
        } else if (unsupported.get() >= 12) {
            return SCAN_100;
        } else if (unsupported.get() >= 8) {
            return SCAN_150;
        } else {
            return SCAN_250;
        }
    }

    @Override
    public ProcessedBlockOperation processBlock(RBPLevel level, RPBlockContext blockContext, BlockProcessingOptions processingOptions, Consumer<ProcessedBlock> consumer) {
        // Written from the scan callback, so it must be a mutable holder rather than a local
        // boolean.
        var supportPillarFound = new AtomicBoolean(false);

        // Blocks without a definition and encased blocks are never scanned and never fall.
        if (!blockContext.hasBlockDefinition() || level.physicsHelper().isBlockEncased(blockContext)) {
            return ProcessedBlockOperation.NONE;
        }

        integrityScanner.scan(level, blockContext.pos(), resolveScanOptions(level, blockContext), scannedBlock -> {
            // A support pillar was reached; high detail keeps scanning, otherwise the scan stops
            if (scannedBlock.isSupportPillar()) {
                supportPillarFound.set(true);
                if (processingOptions.getDetail().equals(BlockProcessingDetail.HIGH)) {
                    return ScanAction.REJECT_BLOCK;
                }
                return ScanAction.ABORT;
            }

            // Only high detail pays for the extra per-block neighbour checks in
            // isDetailedCandidate.
            if (processingOptions.getDetail().equals(BlockProcessingDetail.HIGH)) {
                // If block is suspicious - queue it for a detailed integrity check
                if (isDetailedCandidate(level, scannedBlock)) {
                    level.taskManager().addTask(new BlockIntegrityCheckTask(level, scannedBlock.blockContext().pos(), false), TaskPriority.NORMAL);
                }
            }

            // Reject unstable blocks, except beam pillars; blocks being crushed are reported
            if (!scannedBlock.isStable()) {
                // A crushed block is reported as CRUSH but still rejected, so the scan does not
                // continue through it.
                if (scannedBlock.isBeingCrushed()) {
                    consumer.accept(new ProcessedBlock(scannedBlock.blockContext(), ProcessedBlockOperation.CRUSH));
                    return ScanAction.REJECT_BLOCK;
                } else if (!scannedBlock.isBeamPillar()) {
                    return ScanAction.REJECT_BLOCK;
                }
            }

            return ScanAction.ACCEPT_BLOCK;
        });

        // At high detail a pillar sets the flag without stopping the scan, so the result is NONE
        // whether the scan aborted at the pillar or ran on past it.
        if (!supportPillarFound.get()) {
            return ProcessedBlockOperation.FALL;
        }

        return ProcessedBlockOperation.NONE;
    }

    @Override
    public boolean isBlockConnectableToNeighbour(RBPLevel level, RPBlockContext blockContext, ExtendedDirection face) {
        // Rules are looked up per block, so a provider may give different connection rules to
        // different blocks.
        return rulesProvider.get(level, blockContext).isConnectableToNeighbour().evaluate(level, blockContext, face);
    }

    public BlockPhysicsRulesProvider getRulesProvider() {
        return rulesProvider;
    }

    /**
     * A block is a candidate when it has a parent and at most two connectable neighbours besides
     * the parent direction. The scan's starting block has no parent and is never queued.
     * Connectivity is asked of the level's configured engine rather than of this instance.
     */
    private boolean isDetailedCandidate(RBPLevel level, TraversedIntegrityBlock scannedBlock) {
        if (scannedBlock.parent() == null) {
            return false;
        }

        int count = 0;
        for (var dir : ExtendedDirection.ADJACENT_VALUES) {
            // Skip the direction towards the parent block
            if (dir.equals(scannedBlock.directionToParent())) continue;

            if (level.physics().physicsEngine().isBlockConnectableToNeighbour(level, scannedBlock.blockContext(), dir)) {
                count++;
            }

            // If there are more than 2 neighbours, we don't need to schedule the block for detailed check
            if (count > 2) {
                // Example: connections found in three non-parent directions make count reach 3
                // here, so the loop returns early and the remaining directions are not checked.
                return false;
            }
        }
        return true;
    }
}
