/*
 * Rule deciding whether a block connects to the neighbour on one given side. The engines use it to
 * judge connectivity.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public interface NeighbourConnectionRule extends BlockPhysicsRule {
    boolean evaluate(RBPLevel level, RPBlockContext blockContext, ExtendedDirection direction);
}
