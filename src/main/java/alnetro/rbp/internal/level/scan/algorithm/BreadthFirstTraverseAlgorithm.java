package alnetro.rbp.internal.level.scan.algorithm;

import net.minecraft.core.Vec3i;

import alnetro.rbp.internal.level.scan.TraversalContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class BreadthFirstTraverseAlgorithm extends BlockTraverseAlgorithm {

    private final int diagonalCost;
    private final int pVerticalCost;

    public BreadthFirstTraverseAlgorithm(int diagonalCost, int pVerticalCost) {
        this.diagonalCost = diagonalCost;
        this.pVerticalCost = pVerticalCost;
    }

    @Override
    protected int calculateNodeCost(TraversalContext<?> context) {
        ExtendedDirection dir = context.directionToParent();
        Vec3i normal = dir.getNormal();

        // Steps whose normal has all three components non-zero are always rejected.
        if (normal.m_123341_() != 0 && normal.m_123342_() != 0 && normal.m_123343_() != 0) {
            return Integer.MAX_VALUE;
        }

        // The step cost is 1 by default. Diagonal axes use diagonalCost, and a normal with a
        // positive y component uses pVerticalCost. The result adds to the parent's
        // accumulated cost.
        int baseCost = 1;
        if (dir.getAxis().isDiagonal()) {
            baseCost = diagonalCost;
        } else if (dir.getNormal().m_123342_() > 0) {
            baseCost = pVerticalCost;
        }

        return context.getTraversalCost() + baseCost;
    }

}
