/*
 * Adds the integrity data a scanner computes for each node: the block context, base and beam
 * support costs, the weight accumulated along the path, and support-pillar and crushed flags.
 */
package alnetro.rbp.internal.level.scan;

import org.jetbrains.annotations.Nullable;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class TraversedIntegrityBlock extends TraversedBlock<TraversedIntegrityBlock>
{
    private final RPBlockContext blockContext;
    private final double baseSupportCost;
    private final double beamSupportCost;
    private final boolean isSupportPillar;
    private final double cumulativeWeight;
    private final boolean isBeingCrushed;

    public TraversedIntegrityBlock(RPBlockContext blockContext, double baseSupportCost, double beamSupportCost, double cumulativeWeight, boolean isSupportPillar, boolean isBeingCrushed, @Nullable TraversedIntegrityBlock parent)
    {
        super(blockContext.pos(), parent);

        this.blockContext = blockContext;
        this.baseSupportCost = baseSupportCost;
        this.beamSupportCost = beamSupportCost;
        this.cumulativeWeight = cumulativeWeight;
        this.isSupportPillar = isSupportPillar;
        this.isBeingCrushed = isBeingCrushed;
    }

    public RPBlockContext blockContext()
    {
        return blockContext;
    }

    /**
     * Derived rather than stored: any positive beam support cost makes the node a beam pillar.
     */
    public boolean isBeamPillar()
    {
        return beamSupportCost > 0;
    }

    public boolean isBeingCrushed()
    {
        return isBeingCrushed;
    }

    /**
     * The stored flag alone is not enough; the node must also have non-negative integrity.
     */
    public boolean isSupportPillar()
    {
        return isSupportPillar && getIntegrity() >= 0;
    }

    public double beamSupportCost()
    {
        return beamSupportCost;
    }

    public double baseSupportCost()
    {
        return baseSupportCost;
    }

    public double getIntegrity()
    {
        // The root has no parent cost to subtract, so its integrity is fixed at 0.
        if (parent() == null)
            return 0;

        // Uses the parent's base support cost, not this node's: strength 10 with a parent cost of
        // 4 gives 6.
        return blockContext.blockDefinition().physics().supportStrength() - parent().baseSupportCost();
    }

    public double cumulativeWeight()
    {
        return cumulativeWeight;
    }

    /**
     * A crushed node is unstable even when it is a beam pillar or has non-negative integrity.
     */
    public boolean isStable()
    {
        return (isBeamPillar() || getIntegrity() >= 0) && !isBeingCrushed();
    }
}
