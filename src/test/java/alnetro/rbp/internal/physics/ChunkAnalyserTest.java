/*
 * Checks that blocks left floating without any event are found by analysing loaded chunks. A chunk
 * is analysed once, and again only after a tasks-cleared event for it. It is analysed only while
 * it lies within the active range of the player.
 */
package alnetro.rbp.internal.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alnetro.rbp.TestWorld;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;

class ChunkAnalyserTest {
    private static final Block AIR = Blocks.f_50016_;
    private static final Block STONE = Blocks.f_50069_;

    @BeforeAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    // Set as the world generator would before anything ticks: no event the mod sees.
    private static void setFloating(TestWorld w, int x, int z) {
        w.level.m_7731_(w.pos(x, 5, z), STONE.m_49966_(), 2);
    }

    @Test
    void floatingBlockInALoadedChunkFallsAndClearedTasksFlagTheChunkAgain() {
        TestWorld w = TestWorld.start();
        w.server.loadChunk(w.level, 3, 0);
        // (50, 5, 3) lies in chunk 3, since 50 / 16 = 3.125, the chunk just loaded.
        setFloating(w, 50, 3);
        w.settle();
        assertEquals(AIR, w.block(50, 5, 3));
        assertEquals(STONE, w.block(50, 1, 3));

        // (53, 6) is also in chunk 3, placed after that chunk was analysed.
        setFloating(w, 53, 6);
        w.server.tick(60);
        assertEquals(STONE, w.block(53, 5, 6), "an analysed chunk is not scanned again");
        MinecraftForge.EVENT_BUS.post(new ChunkTasksClearedEvent(new ChunkPos(3, 0)));
        w.settle();
        assertEquals(AIR, w.block(53, 5, 6));
        assertEquals(STONE, w.block(53, 1, 6));
    }

    @Test
    void onlyChunksWithinTheActiveRangeAreAnalysed() {
        TestWorld w = TestWorld.start();
        w.server.loadChunk(w.level, 5, 0);
        // 85 / 16 = 5.3, so the block sits in the loaded chunk 5.
        setFloating(w, 85, 3);
        w.server.tick(120);
        assertEquals(STONE, w.block(85, 5, 3), "6 chunks away: beyond ActiveRange 4, within ChunkUpdateRange 8");
        // At x 40 the player is in chunk 2, three chunks from chunk 5 and inside ActiveRange 4.
        w.player.m_6034_(40, w.pos(0, 1, 0).m_123342_(), 3);
        w.settle();
        assertEquals(STONE, w.block(85, 1, 3));
    }
}
