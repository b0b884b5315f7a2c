/*
 * Tests the per-level queue of block operations, reached through the level's
 * blockOperationScheduler, by scheduling FALL on block contexts and ticking the server. It checks
 * that FallingBlockRate caps how many falling entities appear per tick. A FALL that fails stays
 * queued for retries until the block is free or the retries run out. Operations wait for a player
 * within ChunkUpdateRange, are dropped once their block has changed, and are cleared by a
 * tasks-cleared event for their chunk.
 */
package alnetro.rbp.internal.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;

class BlockOperationSchedulerTest {
    private static final Block STONE = Blocks.f_50069_;

    @BeforeEach
    void defaults() {
        TestWorld.resetConfig();
    }

    @AfterAll
    static void restore() {
        TestWorld.resetConfig();
    }

    private static RBPLevel rbpLevel(TestWorld w) {
        return (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
    }

    private static BlockPos scheduleFall(TestWorld w, BlockPos pos) {
        RBPLevel level = rbpLevel(w);
        // Schedules with the block context at pos as it is now; the stale-operation test changes
        // the block after this call.
        level.blockOperationScheduler().schedule(BlockOperation.FALL, level.getBlockContext(pos));
        return pos;
    }

    private static boolean scheduled(TestWorld w, BlockPos pos) {
        return rbpLevel(w).blockOperationScheduler().isOperationScheduled(pos, BlockOperation.FALL);
    }

    // Two columns in two chunks lose their base in the same tick; returns the most falling blocks added in one tick.
    private static int mostNewFallingBlocksInATick() {
        TestWorld w = TestWorld.start();
        for (int y = 1; y <= 12; y++) {
            w.place(-2, y, 0, STONE);
            w.place(1, y, 0, STONE);
        }
        w.settle();
        w.server.breakBlock(w.player, w.pos(-2, 1, 0));
        w.server.breakBlock(w.player, w.pos(1, 1, 0));
        // Falling entities last over several ticks, so ids already seen count once; the growth of
        // the set is what one tick added.
        Set<Integer> seen = new HashSet<>();
        int most = 0;
        for (int t = 0; t < 40; t++) {
            w.server.tick();
            int before = seen.size();
            w.fallingBlocks().forEach(e -> seen.add(e.m_19879_()));
            most = Math.max(most, seen.size() - before);
        }
        // Stopped so the next call starts a fresh world that reads any edited config.
        w.server.stop();
        return most;
    }

    @Test
    void fallingBlockRateCapsNewFallingBlocksPerTick() {
        // The 24 stones minus the two broken ones leave 22 to fall; at the default rate of 2 the
        // busiest tick adds exactly two.
        assertEquals(2, mostNewFallingBlocksInATick(), "FallingBlockRate 2");
        TestWorld.editConfig("rbp/rbp-common.toml", "FallingBlockRate = 2", "FallingBlockRate = 50");
        // Raised to 50, more than two start in the same tick.
        assertTrue(mostNewFallingBlocksInATick() > 2, "FallingBlockRate 50");
    }

    @Test
    void failedFallIsRetriedUntilItSucceedsOrIsDropped() throws InterruptedException {
        TestWorld w = TestWorld.start();
        w.place(3, 1, 0, STONE);
        w.place(5, 1, 0, STONE);
        w.settle();
        long start = System.currentTimeMillis();
        BlockPos freed = scheduleFall(w, w.pos(3, 1, 0));
        BlockPos resting = scheduleFall(w, w.pos(5, 1, 0));
        // Both blocks rest on the ground, so each FALL fails and stays queued.
        w.server.tick(5);
        assertTrue(scheduled(w, freed) && scheduled(w, resting), "still resting on the ground: kept for a retry");
        // The ground under (3, 1) goes with the flag-2 write, which the other tests use to avoid
        // notifications, so only the queued retry can notice.
        w.level.m_7731_(w.pos(3, 0, 0), Blocks.f_50016_.m_49966_(), 2);
        Thread.sleep(600); // past its retry time
        w.server.tick();
        assertEquals(1, w.fallingBlocks().size(), "falls on a retry once nothing holds it");
        // Polls for up to 10 s until the resting block's entry is dropped.
        while (scheduled(w, resting) && System.currentTimeMillis() - start < 10_000) {
            w.server.tick();
            Thread.sleep(20);
        }
        assertFalse(scheduled(w, resting));
        // Six attempts 500 ms apart leave five gaps: 5 × 500 = 2500 ms at least from scheduling to
        // the drop.
        assertTrue(System.currentTimeMillis() - start >= 2500, "dropped only after six retries 500 ms apart");
        assertEquals(STONE, w.block(5, 1, 0));
    }

    @Test
    void operationsWaitForAPlayerInRangeAndAreDroppedWhenStale() {
        TestWorld w = TestWorld.start();
        // (200, 5, 3) lies in chunk 12, since 200 / 16 = 12.5.
        w.server.loadChunk(w.level, 12, 0);
        BlockPos far = w.pos(200, 5, 3);
        BlockPos changed = w.pos(3, 5, 3);
        w.level.m_7731_(far, STONE.m_49966_(), 2);
        w.level.m_7731_(changed, STONE.m_49966_(), 2);
        scheduleFall(w, far);
        scheduleFall(w, changed);
        // Replacing the block after scheduling makes the queued context outdated.
        w.level.m_7731_(changed, Blocks.f_50058_.m_49966_(), 2);
        w.server.tick(20);
        assertEquals(STONE, w.block(200, 5, 3), "13 chunks away: beyond ChunkUpdateRange 8");
        assertTrue(scheduled(w, far));
        assertEquals(Blocks.f_50058_, w.block(3, 5, 3), "the block changed since it was scheduled");
        assertFalse(scheduled(w, changed));
        assertTrue(w.fallingBlocks().isEmpty());
        // The event for chunk 12 empties that chunk's queue even though its operation never ran.
        MinecraftForge.EVENT_BUS.post(new ChunkTasksClearedEvent(new ChunkPos(12, 0)));
        assertFalse(scheduled(w, far));
    }
}
