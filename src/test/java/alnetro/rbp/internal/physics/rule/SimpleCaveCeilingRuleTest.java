/*
 * Builds a stone ceiling row over open air with a pillar under its far end and a 3x3 stone mass on
 * its near end. It then asks several cave-ceiling rules whether the near ceiling block holds. The
 * outcome depends on how far the pillar lies, on which world definition the rule is made from, and
 * on whether the mass stays whole.
 */
package alnetro.rbp.internal.physics.rule;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Blocks;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.DefaultWorldDefinitions;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

class SimpleCaveCeilingRuleTest {

    @BeforeAll
    static void defaults() {
        // Runs once before the tests, so every rule reads the default configuration.
        TestWorld.resetConfig();
    }

    @Test
    void aCeilingHoldsOnlyWithAPillarWithinTheOverhangAndAHeavyMassBeside() {
        TestWorld w = TestWorld.start();
        // a ceiling row over air from x 0 to a wall at x 18, with stone 12 high over its first 3x3 blocks
        for (int x = 0; x <= 18; x++) w.set(x, 2, 0, Blocks.f_50069_);
        // Each i places one block. i%3 gives x, i/3%3 gives z and i/9 gives the layer, so y runs
        // from 2 to 13. For example, i=13 gives x 1, y 3, z 1.
        for (int i = 0; i < 9 * 12; i++) w.set(i % 3, 2 + i / 9, i / 3 % 3, Blocks.f_50069_);
        // The only support under the row is this block at x 18, eighteen blocks from the judged
        // block at x 0.
        w.set(18, 1, 0, Blocks.f_50069_);
        // The cast relies on the first handler registered for the test level being the one that
        // owns an RBPLevel.
        RBPLevel level = (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
        RPBlockContext ceiling = level.getBlockContext(w.pos(0, 2, 0));
        assertFalse(new SimpleCaveCeilingRule(2, 17, false).evaluate(level, ceiling));
        // Raising the second argument from 17 to 18, which matches the pillar's distance, turns
        // the answer from false to true.
        assertTrue(new SimpleCaveCeilingRule(2, 18, false).evaluate(level, ceiling));
        assertTrue(SimpleCaveCeilingRule.of(DefaultWorldDefinitions.OVERWORLD).evaluate(level, ceiling));
        // The same layout passes under the overworld definition but fails under the end
        // definition.
        assertFalse(SimpleCaveCeilingRule.of(DefaultWorldDefinitions.THE_END).evaluate(level, ceiling));
        w.set(1, 13, 1, Blocks.f_50016_); // ten blocks above no longer weigh on the column beside
        // Removing this one block of the 108 in the mass is enough to make the overworld rule
        // fail.
        assertFalse(SimpleCaveCeilingRule.of(DefaultWorldDefinitions.OVERWORLD).evaluate(level, ceiling));
    }
}
