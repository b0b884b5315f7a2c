// Replaces the core library's class alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor.
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

/**
 * A loaded chunk. Section indexes are 0-based from the bottom: index = sectionY - getMinSection();
 * getMaxSection() is exclusive.
 */
public interface RPChunkAccessor {
    ChunkPos pos();

    BlockState getBlockState(BlockPos pos);

    RPBlockContext getBlockContext(BlockPos pos);

    int getSectionsCount();

    int getMinSection();

    int getMaxSection();

    RPChunkSectionAccessor getSection(int index);

    int getSectionIndexFromSectionY(int sectionY);

    int getSectionYFromSectionIndex(int index);

    int getSectionIndex(BlockPos pos);

    ChunkAccess getChunk();
}
