/*
 * Rule deciding whether one block counts as a cave ceiling, with no direction involved.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public interface CaveCeilingRule extends BlockPhysicsRule {
    boolean evaluate(RBPLevel level, RPBlockContext blockContext);
}
