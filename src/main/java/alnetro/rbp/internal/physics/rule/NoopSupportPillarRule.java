/*
 * A support pillar rule that always returns false, whatever the weight, so no block is ever a
 * support pillar.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class NoopSupportPillarRule implements SupportPillarRule {
    @Override
    public boolean isResultCacheable() {
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext, int initialWeight) {
        return false;
    }
}
