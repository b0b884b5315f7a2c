/*
 * Checks that block changes reported through game events start support checks: breaking,
 * explosions, neighbour changes, right-clicks and placement. Each test builds stone on a fresh
 * test world, settles it, triggers one event and settles again before reading which cells hold
 * stone or air. Tests that cancel neighbour notifications first ensure that any drop they see
 * comes from the event under test. The last test edits the stone definition so that placement by
 * an entity slides.
 */
package alnetro.rbp.internal.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import alnetro.rbp.TestWorld;

class BlockEventsTest {
    private static final Block AIR = Blocks.f_50016_;
    private static final Block STONE = Blocks.f_50069_;

    @BeforeEach
    void defaults() {
        // Each test starts from the default config, since the slide test rewrites stone.toml.
        TestWorld.resetConfig();
    }

    @AfterAll
    static void restore() {
        TestWorld.resetConfig();
    }

    // Another mod cancels neighbour notifications, so only the event under test can start the checks.
    private static void muteNeighbourNotify() {
        // Registered at HIGHEST priority on the global Forge bus, so the cancel comes before other
        // listeners of the event.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, BlockEvent.NeighborNotifyEvent.class, e -> e.setCanceled(true));
    }

    private static void placeAll(TestWorld w, int[][] cells) {
        // Each cell is an {x, y} pair in the z = 0 plane.
        for (int[] c : cells) w.place(c[0], c[1], 0, STONE);
        w.settle();
    }

    @Test
    void breakingSupportDropsWhatItHeldButKeepsBlocksAttachedToASupportedNeighbour() {
        TestWorld w = TestWorld.start();
        // A 2×2 block at x 0–1, and at x 4 a pillar carrying an arm at (5, 2). Breaking (1, 1)
        // leaves (1, 2) held by the column at x 0. Breaking (4, 1) leaves (4, 2) and (5, 2) with
        // nothing, so each drops one row, to (4, 1) and (5, 1).
        placeAll(w, new int[][] {{0, 1}, {0, 2}, {1, 1}, {1, 2}, {4, 1}, {4, 2}, {5, 2}});
        muteNeighbourNotify();
        w.server.breakBlock(w.player, w.pos(1, 1, 0));
        w.server.breakBlock(w.player, w.pos(4, 1, 0));
        w.settle();
        assertEquals(STONE, w.block(1, 2, 0), "attached to the supported pillar");
        assertEquals(STONE, w.block(4, 1, 0));
        assertEquals(STONE, w.block(5, 1, 0), "attached only to the held block, falls with it");
        assertEquals(AIR, w.block(4, 2, 0));
        assertEquals(AIR, w.block(5, 2, 0));
        // Settling must also have landed every falling entity.
        assertTrue(w.fallingBlocks().isEmpty());
    }

    @Test
    void blockPlacedWithoutSupportFalls() {
        TestWorld w = TestWorld.start();
        // Nothing lies below (2, 4), so it drops to the first free cell, y 1.
        w.place(2, 4, 0, STONE);
        w.settle();
        assertEquals(AIR, w.block(2, 4, 0));
        assertEquals(STONE, w.block(2, 1, 0));
    }

    @Test
    void explosionDropsTheBlocksItLeavesUnsupported() {
        TestWorld w = TestWorld.start();
        placeAll(w, new int[][] {{8, 1}, {8, 2}, {9, 2}});
        muteNeighbourNotify();
        // A blast of power 0.9 centred in cell (8, 1, 0). The two blocks above drop one row, so
        // the assertions find stone at y 1 and air at y 2.
        w.server.explode(w.level, null, 8.5, w.pos(8, 1, 0).m_123342_() + 0.5, 0.5, 0.9f);
        w.settle();
        assertEquals(STONE, w.block(8, 1, 0));
        assertEquals(STONE, w.block(9, 1, 0));
        assertEquals(AIR, w.block(8, 2, 0));
        assertEquals(AIR, w.block(9, 2, 0));
    }

    @Test
    void neighbourChangeAndRightClickCheckTheBlockAgain() {
        TestWorld w = TestWorld.start();
        placeAll(w, new int[][] {{4, 1}, {4, 2}, {7, 1}, {7, 2}, {7, 3}});
        // Flags 2 posts no notification: the blocks above (7, 1) float unseen until the right-click.
        w.level.m_7731_(w.pos(7, 1, 0), AIR.m_49966_(), 2);
        // (4, 1) is removed with the two-argument call instead, and (4, 2) must fall from that
        // change alone within 40 ticks.
        w.level.m_46597_(w.pos(4, 1, 0), AIR.m_49966_());
        w.server.tick(40);
        assertEquals(STONE, w.block(4, 1, 0));
        assertEquals(AIR, w.block(4, 2, 0));
        assertEquals(STONE, w.block(7, 2, 0));
        // Right-clicking the top of the unseen column starts the check. The two blocks left above
        // the gap land at y 1 and y 2, leaving (7, 3) empty.
        w.server.rightClickBlock(w.player, w.pos(7, 3, 0));
        w.settle();
        assertEquals(STONE, w.block(7, 1, 0));
        assertEquals(AIR, w.block(7, 3, 0));
        assertTrue(w.fallingBlocks().isEmpty());
    }

    @Test
    void blockPlacedByAnEntityMaySlideOffItsSupport() {
        // Config is edited between two server starts, and the world started afterwards runs with
        // the new slide values.
        TestWorld.start().server.stop();
        TestWorld.editConfig("rbp/block_definitions/stone.toml", "PlacementSlideModifier = 0.0", "PlacementSlideModifier = 1.0");
        TestWorld.editConfig("rbp/block_definitions/stone.toml", "SlideChance = 0.5", "SlideChance = 1.0");
        TestWorld w = TestWorld.start();
        placeAll(w, new int[][] {{2, 1}, {2, 2}});
        assertEquals(AIR, w.block(2, 2, 0), "slid off the pillar");
        assertEquals(STONE, w.block(2, 1, 0));
        // Placed with a null entity: per the assertion below, the slide applies only to placement
        // by an entity.
        w.server.placeBlock(null, w.level, w.pos(2, 2, 0), STONE.m_49966_());
        w.settle();
        assertEquals(STONE, w.block(2, 2, 0), "placed by no entity: no slide");
    }
}
