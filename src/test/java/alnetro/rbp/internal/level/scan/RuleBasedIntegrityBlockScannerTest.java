/*
 * Exercises integrity scanning on a started test world. The first test builds a stone pillar with
 * a ten block arm, settles it and checks how far stone reaches. It then shows a stone hung under
 * the arm staying put, while sand under the arm or beside the pillar top drops to y 1. The second
 * test runs RuleBasedIntegrityBlockScanner directly from one origin, with a callback that accepts
 * every block. It inspects the node built for the block hanging beneath that origin.
 */
package alnetro.rbp.internal.level.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.DefaultWorldDefinitions;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.physics.engine.RealisticEngine;
import alnetro.realisticphysics.RealisticPhysics;

class RuleBasedIntegrityBlockScannerTest {
    private static final Block AIR = Blocks.f_50016_, STONE = Blocks.f_50069_, SAND = Blocks.f_49992_;

    @BeforeAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    @Test
    void stoneReachesNineBlocksOutAndHangsWhereSandCannot() {
        TestWorld w = TestWorld.start();
        for (int y = 1; y <= 3; y++) w.place(0, y, 0, STONE);
        for (int x = 1; x <= 10; x++) w.place(x, 3, 0, STONE);
        w.settle();
        // stone carries 147150, its weight is 15696 a block: the tenth block out costs too much
        assertEquals(STONE, w.block(9, 3, 0));
        // Nine blocks out cost 9 × 15696 = 141264, within 147150. A tenth would make 156960, so
        // (10, 3, 0) is gone.
        assertEquals(AIR, w.block(10, 3, 0));
        // Stone hung under the arm at x 4, sand under the arm at x 2 and sand beside the pillar
        // top at x -1.
        w.place(4, 2, 0, STONE);
        w.place(2, 2, 0, SAND);
        w.place(-1, 3, 0, SAND);
        w.settle();
        assertEquals(STONE, w.block(4, 2, 0));
        // Both sand blocks end at y 1: neither can hang the way the stone at (4, 2, 0) does.
        assertEquals(SAND, w.block(2, 1, 0));
        assertEquals(SAND, w.block(-1, 1, 0));
    }

    @Test
    void aBlockHangingBelowItsParentKeepsTheParentsCostAndCarriesTheRestAsABeam() {
        TestWorld w = TestWorld.start();
        w.set(0, 4, 0, STONE);
        w.set(0, 3, 0, STONE); // hangs under the origin, with air below it
        RBPLevel level = (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
        List<TraversedIntegrityBlock> nodes = new ArrayList<>();
        new RuleBasedIntegrityBlockScanner(new RealisticEngine(DefaultWorldDefinitions.OVERWORLD).getRulesProvider())
                .scan(level, w.pos(0, 4, 0), node -> {
                    nodes.add(node);
                    return ScanAction.ACCEPT_BLOCK;
                });
        TraversedIntegrityBlock hanging = nodes.stream().filter(n -> n.blockContext().pos().equals(w.pos(0, 3, 0))).findFirst().orElseThrow();
        // The node below the origin takes its parent's base cost unchanged instead of adding to
        // it.
        assertEquals(hanging.parent().baseSupportCost(), hanging.baseSupportCost());
        assertTrue(hanging.isBeamPillar());
    }
}
