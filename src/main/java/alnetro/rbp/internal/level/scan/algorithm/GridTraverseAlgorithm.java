/*
 * Prices each axis-aligned step by its distance from the origin, with a lower multiplier for
 * positions on a regular grid than for positions off it.
 */
package alnetro.rbp.internal.level.scan.algorithm;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.scan.TraversalContext;

public class GridTraverseAlgorithm extends BlockTraverseAlgorithm {

    private final int vGridSize;
    private final int hGridSize;
    private final int vCost;
    private final int nonGridCost;

    public GridTraverseAlgorithm(int vGridSize, int hGridSize, int vCost, int nonGridCost) {
        this.vGridSize = vGridSize;
        this.hGridSize = hGridSize;
        this.vCost = vCost;
        this.nonGridCost = nonGridCost;
    }

    @Override
    protected int calculateNodeCost(TraversalContext<?> context) {
        // Diagonal steps are impassable, so only axis-aligned moves can reach a position.
        if (context.directionToParent().getAxis().isDiagonal()) {
            return Integer.MAX_VALUE;
        }

        BlockPos origin = context.getOrigin();
        BlockPos nodePos = context.getNodePos();
        int dx = Math.abs(origin.m_123341_() - nodePos.m_123341_());
        int dy = Math.abs(origin.m_123342_() - nodePos.m_123342_());
        int dz = Math.abs(origin.m_123343_() - nodePos.m_123343_());
        int baseCost = 1;

        // A position is on the grid when dx and dz are both multiples of hGridSize, or when either
        // one is and dy is a multiple of vGridSize. Both sizes must be nonzero.
        boolean gridLine = ((dx % hGridSize == 0) && (dz % hGridSize == 0)) ||
                ((dx % hGridSize == 0) || (dz % hGridSize == 0)) && (dy % vGridSize == 0);

        if (!gridLine) {
            baseCost = nonGridCost;
            if (baseCost == Integer.MAX_VALUE) {
                return baseCost;
            }
        }

        // The parent's cost is not added. Example: with hGridSize 4, vGridSize 3 and vCost 2, dx
        // 4, dy 3, dz 2 is on the grid, so the cost is 1 * max(4, 6, 2) = 6.
        return baseCost * Math.max(dx, Math.max(dy * vCost, dz));
    }

}
