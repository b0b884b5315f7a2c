// Replaces the core library's class alnetro.realisticphysics.internal.level.RPLevelAccessor.
package alnetro.realisticphysics.internal.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.physics.task.TaskManagerAccessor;

/** What a plug-in sees of a level. Section numbers follow Minecraft (max section exclusive). */
public interface RPLevelAccessor {
    LevelPhysics physics();

    FluidState getFluidState(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    BlockEntity getBlockEntity(BlockPos pos);

    RPBlockContext getBlockContext(BlockPos pos);

    boolean chunkExists(ChunkPos pos);

    /** The loaded chunk, or null. */
    RPChunkAccessor getChunk(ChunkPos pos);

    RPChunkAccessor getChunk(BlockPos pos);

    TaskManagerAccessor taskManager();

    RPDimensionType dimensionType();

    long getGameTime();

    int getMinSection();

    int getMaxSection();

    int getSectionsCount();

    /** True once the level has been unloaded. */
    boolean isUnloaded();

    List<? extends Player> players();

    RandomSource getRandom();
}
