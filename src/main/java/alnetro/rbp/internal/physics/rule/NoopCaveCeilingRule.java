/*
 * A cave ceiling rule that always answers false, so no block is ever treated as a cave ceiling.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class NoopCaveCeilingRule implements CaveCeilingRule {
    @Override
    public boolean isResultCacheable() {
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext) {
        return false;
    }
}
