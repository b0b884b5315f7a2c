/*
 * Builds small columns by hand to check how the weight-based support-pillar and cave-ceiling rules
 * treat water inside a column. Each test places blocks in a fresh test world and asks one rule
 * about the context of one block.
 */
package alnetro.rbp.internal.physics.rule;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;

class WeightBasedRulesTest {
    private static final Block STONE = Blocks.f_50069_, WATER = Blocks.f_49990_;

    /**
     * Resets the configuration both before and after the class. Its tests then start from defaults
     * and leave defaults for any tests that follow.
     */
    @BeforeAll
    @AfterAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    /**
     * The cast assumes that the first handler registered for the level holds an RBPLevel.
     */
    private static RBPLevel rbpLevel(TestWorld w) {
        return (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
    }

    @Test
    void aPillarHoldsWhereABlockLowerInItFloatsOnWater() {
        TestWorld w = TestWorld.start();
        w.set(0, 1, 0, WATER);
        w.set(0, 2, 0, Blocks.f_50705_); // planks float on liquid
        w.set(0, 3, 0, STONE);
        RBPLevel level = rbpLevel(w);
        // Judged from the stone at y 3, the pillar holds even though water, not a solid block,
        // lies lower down under the planks.
        assertTrue(new WeightBasedSupportPillarRule().evaluate(level, level.getBlockContext(w.pos(0, 3, 0)), 0));
    }

    @Test
    void aColumnWithAnOpenWaterCellIsJudgedWhenLiquidPocketsAreIgnored() {
        TestWorld w = TestWorld.start();
        // a ceiling over air, held at its sides, with stone, a water cell open at its sides and two stone above
        w.set(-1, 3, 0, STONE);
        w.set(1, 3, 0, STONE);
        w.set(0, 3, 0, STONE);
        w.set(0, 4, 0, STONE);
        // The water at y 5 has nothing beside it, so the cell is open on its sides.
        w.set(0, 5, 0, WATER);
        w.set(0, 6, 0, STONE);
        w.set(0, 7, 0, STONE);
        RBPLevel level = rbpLevel(w);
        // With the flag set to true, which the test name calls ignoring liquid pockets, the rule
        // rejects this ceiling block.
        assertFalse(new WeightBasedCaveCeilingRule(true).evaluate(level, level.getBlockContext(w.pos(0, 3, 0))));
    }
}
