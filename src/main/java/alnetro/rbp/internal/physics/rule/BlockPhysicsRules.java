/*
 * Holds the three rules that the scanner and engine apply to a block: support pillar, cave ceiling
 * and neighbour connection. All three are set once in the constructor and never change. Each
 * accessor returns the rule under its own name. The engine calls isConnectableToNeighbour for
 * connectivity.
 */
package alnetro.rbp.internal.physics.rule;

public class BlockPhysicsRules {
    private final SupportPillarRule isSupportPillar;
    private final CaveCeilingRule isCaveCeiling;
    private final NeighbourConnectionRule isConnectableToNeighbour;

    public BlockPhysicsRules(SupportPillarRule isSupportPillar, CaveCeilingRule isCaveCeiling, NeighbourConnectionRule isConnectableToNeighbour) {
        this.isSupportPillar = isSupportPillar;
        this.isCaveCeiling = isCaveCeiling;
        this.isConnectableToNeighbour = isConnectableToNeighbour;
    }

    public SupportPillarRule isSupportPillar() {
        return isSupportPillar;
    }

    public CaveCeilingRule isCaveCeiling() {
        return isCaveCeiling;
    }

    public NeighbourConnectionRule isConnectableToNeighbour() {
        return isConnectableToNeighbour;
    }
}
