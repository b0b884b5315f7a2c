/*
 * A connection rule that always returns false, so a block using it connects to no neighbour in any
 * direction.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class NoopNeighbourConnectionRule implements NeighbourConnectionRule {
    @Override
    public boolean isResultCacheable() {
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext, ExtendedDirection direction) {
        return false;
    }
}
