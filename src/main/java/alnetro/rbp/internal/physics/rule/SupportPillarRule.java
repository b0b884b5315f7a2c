/*
 * Decides whether a block stands on a support pillar, with initialWeight as its starting load.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public interface SupportPillarRule extends BlockPhysicsRule {
    boolean evaluate(RBPLevel level, RPBlockContext blockContext, int initialWeight);
}
