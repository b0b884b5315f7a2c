/*
 * Checks that a ChunkCache built over one chunk's sections keeps flag values apart for each block
 * and each flag. It takes world coordinates below zero and above the first section. Clearing one
 * position resets every flag there and leaves the entry at another height untouched.
 */
package alnetro.rbp.internal.level.chunk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

class ChunkCacheTest {

    @AfterAll
    static void cleanUp() {
        // Restores the default config once the class is done, so later test classes start from the
        // defaults.
        TestWorld.resetConfig();
    }

    @Test
    void keepsEachBlocksEntryApartAtAnyHeightAndClearsOnlyThatBlock() {
        TestWorld.resetConfig();
        TestWorld w = TestWorld.start();
        RBPLevel level = (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
        RPChunkAccessor chunk = level.getChunk(new BlockPos(17, 0, 3));
        ChunkCache cache = new ChunkCache(chunk, chunk.getSectionsCount());
        // World coordinates, as DefaultChunkCacheManager passes them: below zero and above the first section.
        cache.set(17, -50, 3, ChunkCache.Flag.PASSABLE, ChunkCache.Value.TRUE);
        cache.set(17, 20, 3, ChunkCache.Flag.PASSABLE, ChunkCache.Value.FALSE);
        cache.set(17, 20, 3, ChunkCache.Flag.FULL_SUPPORT, ChunkCache.Value.TRUE);
        // Clears only (17, 20, 3). Both of its flags read NONE below, while the entry at y -50
        // keeps TRUE.
        cache.clear(17, 20, 3);
        assertEquals(ChunkCache.Value.TRUE, cache.get(17, -50, 3, ChunkCache.Flag.PASSABLE));
        assertEquals(ChunkCache.Value.NONE, cache.get(17, 20, 3, ChunkCache.Flag.PASSABLE));
        assertEquals(ChunkCache.Value.NONE, cache.get(17, 20, 3, ChunkCache.Flag.FULL_SUPPORT));
    }
}
