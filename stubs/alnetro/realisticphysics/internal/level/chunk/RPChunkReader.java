// Replaces the core library's class alnetro.realisticphysics.internal.level.chunk.RPChunkReader.
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

/** Looks chunks up by chunk or block position; null when absent. */
public interface RPChunkReader<T> {
    T getChunk(ChunkPos pos);

    T getChunk(BlockPos pos);
}
