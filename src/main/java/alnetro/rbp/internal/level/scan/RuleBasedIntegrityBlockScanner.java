package alnetro.rbp.internal.level.scan;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.scan.algorithm.BreadthFirstTraverseAlgorithm;
import alnetro.rbp.internal.physics.rule.BlockPhysicsRulesProvider;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

/**
 * Scans outward from an origin block using breadth-first traversal, building a weight and
 * support-cost chain from each accepted block to the origin.
 */
public class RuleBasedIntegrityBlockScanner extends BlockScanner<TraversedIntegrityBlock>
{
    private final BlockPhysicsRulesProvider rulesProvider;

    public RuleBasedIntegrityBlockScanner(BlockPhysicsRulesProvider rulesProvider)
    {
        // The traversal algorithm is built with fixed arguments 8 and 2 here, so every instance of
        // this scanner uses the same traversal settings.
        super(new BreadthFirstTraverseAlgorithm(8, 2));
        this.rulesProvider = rulesProvider;
    }

    @Override
    protected Consumer<ScanContext<TraversedIntegrityBlock>> beginScan(RBPLevel level, BlockPos origin)
    {
        // If the origin has no block definition, the returned consumer aborts at the first node
        // and nothing is accepted.
        final RPBlockContext originContext = level.getBlockContext(origin);
        if (originContext.blockDefinition() == null)
            return ScanContext::abort;

        // These values are read once per scan and not per node, so changes made during a scan do
        // not affect it.
        final var strengthenCaves = level.physics().settings().physics().caveStrengthening().enabled();
        final var blockRules = rulesProvider.get(level, originContext);
        return scanContext -> {
            TraversalContext<TraversedIntegrityBlock> traversalContext = scanContext.getTraversal();
            RPBlockContext scanBlockContext = level.getBlockContext(traversalContext.getNodePos());
            BlockPos scanPos = scanBlockContext.pos();
            TraversedIntegrityBlock parent = scanContext.getTraversal().getParentNode();

            // Skip the block if it's extremely far above the origin point
            if (scanPos.m_123342_() - origin.m_123342_() > 8)
            {
                scanContext.rejectBlock();
                return;
            }

            // Skip blocks without a block definition or that are passable
            if (scanBlockContext.blockDefinition() == null || level.physicsHelper().isPassableBlock(scanBlockContext))
            {
                scanContext.rejectBlock();
                return;
            }

            // Get the block's Block Definition
            BlockDefinition blockDefinition = scanBlockContext.blockDefinition();

            // The origin has no parent, so the distance and connection checks below only apply to
            // non-root nodes.
            if (!traversalContext.isRoot())  // If the block is NOT the origin block
            {
                // Reject diagonal connections that are too far from the origin
                int rootDist = origin.m_123333_(scanPos);
                ExtendedDirection parentDir = traversalContext.directionToParent();
                // Diagonal steps are allowed up to a Manhattan distance of 8 from the origin;
                // straight steps have no such limit here.
                if (parentDir.getAxis().isDiagonal() && rootDist > 8)
                {
                    scanContext.rejectBlock();
                    return;
                }

                // Verify that there are no obstructions between the parent and the current node
                if (!isNodeConnectedToParent(level, traversalContext) || blockDefinition == null)
                {
                    // A reject-once only rejects this path, so the same position can still be
                    // accepted later from another parent.
                    scanContext.rejectBlockOnce();
                    return;
                }
            }

            // Strengthen caves if enabled
            boolean isCave = false;
            // Cave ceilings are only checked at the origin or at or below its height, so blocks
            // above the origin are never treated as caves.
            if (strengthenCaves && (traversalContext.isRoot() || scanBlockContext.pos().m_123342_() <= origin.m_123342_()))
            {
                // Use the rule for cave ceiling
                isCave = blockRules.isCaveCeiling().evaluate(level, scanBlockContext);
            }

            // Support pillars are only checked when the parent is not directly above this block
            boolean supportCheck = traversalContext.isRoot() || !traversalContext.directionToParent().equals(ExtendedDirection.UP);

            // The weight accumulated by the parent, i.e. how much weight is currently influencing this block
            double parentWeight = parent != null ? parent.cumulativeWeight() : 0;

            // A cave ceiling counts as supported by itself, so the support pillar rule is skipped
            // for it.
            boolean supported = isCave;
            if (!supported && supportCheck)
            {
                // If the block is not a cave and supports are a thing, then call the support pillar rule
                supported = blockRules.isSupportPillar().evaluate(level, scanBlockContext, (int) parentWeight);
            }

            TraversedIntegrityBlock traversedNode = createNode(level, scanBlockContext, scanContext.getTraversal(), supported);
            // Every block that reaches this point is accepted with consume set to true.
            scanContext.acceptBlock(traversedNode, true);
        };
    }

    /**
     * Verify that a Traversal Context is connected to the parent contained within it.
     *
     * @param level     the level on which the scan is happening
     * @param traversalContext the traversal context to check
     * @return {@code true} if the block is connected to its parent, {@code false} if not
     */
    private static boolean isNodeConnectedToParent(RBPLevel level, TraversalContext<TraversedIntegrityBlock> traversalContext)
    {
        // Get the parent block
        RPBlockContext parentContext = traversalContext.getParentNode().blockContext();

        // Get the direction to the parent
        ExtendedDirection directionToParent = traversalContext.directionToParent();

        // Return if the block is connected to its parent
        return level.physics().physicsEngine().isBlockConnectableToNeighbour(level, parentContext, directionToParent.getOpposite());
    }

    /**
     * Builds the node for an accepted block, carrying support cost, beam cost and accumulated
     * weight forward from its parent.
     */
    private static TraversedIntegrityBlock createNode(RBPLevel level, RPBlockContext blockContext, TraversalContext<TraversedIntegrityBlock> context, boolean supportPillar)
    {
        // Get the parent block (Can be null if this is the origin block)
        TraversedIntegrityBlock parent = context.getParentNode();

        final double baseSupportCost = calculateSupportCost(level, blockContext, context);

        final double blockWeight = level.physics().getBlockWeight(blockContext);
        double nextSupportCost, nextBeamSupportCost, cumulativeWeight;

        // The origin carries its own weight and starts with a beam cost of zero.
        if (context.isRoot())
        {
            nextSupportCost = baseSupportCost;
            nextBeamSupportCost = 0;
            cumulativeWeight = blockWeight;
        }
        else if (context.directionToParent().equals(ExtendedDirection.UP) && level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.UP))
        {
            // When the block hangs below its parent with a touching face, it keeps the parent's
            // base cost and moves the extra cost into the beam cost. For example, a parent base
            // cost of 5 and a block base cost of 7 give a support cost of 5 and add 2 to the beam
            // cost.
            nextSupportCost = parent.baseSupportCost();
            nextBeamSupportCost = parent.beamSupportCost() + Math.max(0, baseSupportCost - parent.baseSupportCost());
            cumulativeWeight = parent.cumulativeWeight() + blockWeight;
        }
        else
        {
            // A beam strength of 1 cancels the inherited beam cost; 0 passes all of it on. For
            // example, a beam cost of 4 with strength 0.25 adds 3.
            double beamCost = parent.beamSupportCost() * (1.0 - blockContext.blockDefinition().physics().beamStrength());

            nextSupportCost = baseSupportCost + beamCost;
            nextBeamSupportCost = 0;
            cumulativeWeight = parent.cumulativeWeight() + blockWeight;
        }

        // Assume this block is not being crushed
        boolean crushed = false;

        // The normal has positive y when the parent is above this block, so crushing is only
        // checked for blocks carrying weight from above.
        if (!context.isRoot() && context.directionToParent().getNormal().m_123342_() > 0)
        {
            // Determine if this block should be crushed under the accumulated weight
            if (level.physics().physicsEngine().shouldForceBreakBlock(level, blockContext, (int) cumulativeWeight))
                crushed = true;
        }

        return new TraversedIntegrityBlock(blockContext, nextSupportCost, nextBeamSupportCost, cumulativeWeight, supportPillar, crushed, parent);
    }

    /**
     * The cost is the block's own weight plus its parent's base cost, with the parent's cost
     * doubled for a diagonal link. For example, a weight of 2 with a parent cost of 3 gives 5
     * straight or 8 diagonal.
     */
    private static double calculateSupportCost(RBPLevel level, RPBlockContext blockContext, TraversalContext<TraversedIntegrityBlock> traversalContext)
    {
        double baseCost = level.physics().getBlockWeight(blockContext);

        if (traversalContext.getParentNode() != null)
        {
            double weakness = 1;
            if (traversalContext.directionToParent().getAxis().isDiagonal()) // Diagonal connections double the parent's support cost
                weakness = 2.0;

            return baseCost + weakness * traversalContext.getParentNode().baseSupportCost();
        }

        return baseCost;
    }
}
