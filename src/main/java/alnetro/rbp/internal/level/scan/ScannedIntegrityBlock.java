/*
 * Extends the scanned pair with stored support costs and pillar flags. Integrity is the block
 * definition's support strength less the base support cost.
 */
package alnetro.rbp.internal.level.scan;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class ScannedIntegrityBlock extends ScannedBlock
{
    private final double baseSupportCost;
    private final double beamSupportCost;
    private final boolean isSupportPillar;
    private final boolean isBeamPillar;

    public ScannedIntegrityBlock(TraversedBlock node, RPBlockContext blockContext, double baseSupportCost, double beamSupportCost, boolean isSupportPillar, boolean isBeamPillar)
    {
        super(node, blockContext);
        this.baseSupportCost = baseSupportCost;
        this.beamSupportCost = beamSupportCost;
        this.isSupportPillar = isSupportPillar;
        this.isBeamPillar = isBeamPillar;
    }

    public double baseSupportCost()
    {
        return baseSupportCost;
    }

    public double beamSupportCost()
    {
        return beamSupportCost;
    }

    public boolean isSupportPillar()
    {
        return isSupportPillar;
    }

    public boolean isBeamPillar()
    {
        return isBeamPillar;
    }

    /**
     * Example: supportStrength 5 and baseSupportCost 3 give 2; a cost above the strength gives a
     * negative value.
     */
    public double getIntegrity()
    {
        return blockContext.blockDefinition().physics().supportStrength() - baseSupportCost;
    }

    /**
     * A beam-pillar flag counts as supported whatever the integrity; otherwise an integrity of
     * exactly 0 still passes.
     */
    public boolean isSupported()
    {
        return isBeamPillar || getIntegrity() >= 0;
    }
}
