package alnetro.rbp.internal.level.scan;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.scan.algorithm.BlockTraverseAlgorithm;
import alnetro.rbp.internal.physics.rule.SimpleSupportPillarRule;
import alnetro.rbp.internal.physics.rule.SupportPillarRule;
import alnetro.rbp.internal.physics.rule.WeightBasedSupportPillarRule;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

/**
 * A type of {@link BlockScanner} that checks block integrity using simple support pillar rules, without accumulating any weight or support cost.
 */
public class SimpleIntegrityBlockScanner extends BlockScanner<TraversedIntegrityBlock>
{
    /**
     * The weight-based rule is only used at or below the origin height when weightPillars is set;
     * the simple rule covers every other case.
     */
    private static final SupportPillarRule WEIGHT_BASED_PILLAR_RULE = new WeightBasedSupportPillarRule();
    private static final SupportPillarRule SIMPLE_PILLAR_RULE = new SimpleSupportPillarRule();
    private static final Direction[] DIRECTIONS = {Direction.UP, Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH};
    private final int vSearch, hSearch;
    private final boolean weightPillars;

    public SimpleIntegrityBlockScanner(BlockTraverseAlgorithm algorithm, int vSearch, int hSearch, boolean weightPillars)
    {
        super(algorithm);
        this.vSearch = vSearch;
        this.hSearch = hSearch;
        this.weightPillars = weightPillars;
    }

    public SimpleIntegrityBlockScanner(BlockTraverseAlgorithm algorithm, boolean weightPillars)
    {
        // Short.MAX_VALUE as the search range leaves the scan effectively unbounded by distance.
        this(algorithm, Short.MAX_VALUE, Short.MAX_VALUE, weightPillars);
    }

    @Override
    protected Consumer<ScanContext<TraversedIntegrityBlock>> beginScan(RBPLevel level, BlockPos origin)
    {
        final RPBlockContext blockContext = level.getBlockContext(origin);
        if (blockContext.blockDefinition() == null)
            return ScanContext::abort;

        return scanContext -> {
            TraversalContext<TraversedIntegrityBlock> traversalContext = scanContext.getTraversal();
            RPBlockContext scanBlockContext = level.getBlockContext(traversalContext.getNodePos());
            BlockPos scanPos = scanBlockContext.pos();

            if (scanBlockContext.blockDefinition() == null || level.physicsHelper().isPassableBlock(scanBlockContext)) // Skip the block if it is either passable or has no block definition
            {
                scanContext.rejectBlock();
                return;
            }
            else if (Math.abs(scanPos.m_123342_() - origin.m_123342_()) > vSearch || Math.abs(scanPos.m_123341_() - origin.m_123341_()) > hSearch || Math.abs(scanPos.m_123343_() - origin.m_123343_()) > hSearch)
            {
                scanContext.rejectBlock();
                return;
            }

            // Get the block's Block Definition
            BlockDefinition blockDefinition = scanBlockContext.blockDefinition();

            // Get the parent node
            TraversedIntegrityBlock parent = traversalContext.getParentNode();

            if (!traversalContext.isRoot())  // If the block is NOT the origin block
            {
                // Diagonally reached blocks that are encased are rejected for this path
                ExtendedDirection parentDir = traversalContext.directionToParent();
                // Encased blocks reached diagonally are only rejected for that path; a straight
                // path can still accept them.
                if (parentDir.getAxis().isDiagonal() && level.physicsHelper().isBlockEncased(scanBlockContext))
                {
                    scanContext.rejectBlockOnce();
                    return;
                }

                // Verify that there are no obstructions between the parent and the current node
                if (!level.physics().physicsEngine().isBlockConnectableToNeighbour(level, parent.blockContext(), parentDir.getOpposite()) || blockDefinition == null)
                {
                    scanContext.rejectBlockOnce();
                    return;
                }
            }

            boolean supported = false;

            // Support pillars are not checked when the parent is directly above, nor when the parent is directly below and the block is above the origin
            boolean supportCheck = traversalContext.isRoot() || !traversalContext.directionToParent().equals(ExtendedDirection.UP) && (scanPos.m_123342_() <= origin.m_123342_() || !traversalContext.directionToParent().equals(ExtendedDirection.DOWN));

            if (supportCheck)
            {
                if (weightPillars && scanPos.m_123342_() <= origin.m_123342_())
                    supported = WEIGHT_BASED_PILLAR_RULE.evaluate(level, scanBlockContext, 0);
                else
                    supported = SIMPLE_PILLAR_RULE.evaluate(level, scanBlockContext, 0);
            }

            // All costs and weight are zero and no block is crushed, so only the support pillar
            // flag and the parent link matter.
            TraversedIntegrityBlock traversed = new TraversedIntegrityBlock(scanBlockContext, 0, 0, 0, supported, false, parent);
            scanContext.acceptBlock(traversed, true);
        };
    }
}
