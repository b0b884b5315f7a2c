/*
 * Counts a block as a support pillar when its bottom face touches a neighbour or when it is
 * supported by liquid. The initialWeight argument is ignored, and the result is never cached.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class LegacySupportPillarRule implements SupportPillarRule {
    @Override
    public boolean isResultCacheable() {
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext, int initialWeight) {
        return level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.DOWN)
                || level.physicsHelper().isBlockSupportedByLiquid(blockContext);
    }
}
