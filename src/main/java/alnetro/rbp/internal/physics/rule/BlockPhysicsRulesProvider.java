/*
 * Picks the rule set for a block from its level and origin context; fixed-rules engines ignore
 * both.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public interface BlockPhysicsRulesProvider {
    BlockPhysicsRules get(RBPLevel level, RPBlockContext originContext);
}
