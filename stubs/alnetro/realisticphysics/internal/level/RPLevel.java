// Replaces the core library's class alnetro.realisticphysics.internal.level.RPLevel.
package alnetro.realisticphysics.internal.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;
import alnetro.realisticphysics.internal.physics.task.TaskManagerAccessor;

/** The level accessor handed to one plug-in: forwards to the Minecraft level. */
public class RPLevel implements RPLevelAccessor {

    private final Level level;
    private final LevelPhysics physics;
    private final RPDimensionType dimensionType;
    private final TaskManagerAccessor taskManager;
    /** Chunk wrappers, rebuilt when the level holds a different chunk object at that position. */
    private final Map<ChunkPos, RPChunk> chunks = new HashMap<>();
    private boolean unloaded;

    public RPLevel(Level level, LevelPhysics physics, TaskManagerAccessor taskManager) {
        this.level = level;
        this.physics = physics;
        this.dimensionType = RPDimensionType.of(level);
        this.taskManager = taskManager;
    }

    /** The wrapper of a loaded chunk (reused while the same chunk stays loaded). */
    public RPChunk wrap(LevelChunk chunk) {
        RPChunk cached = this.chunks.get(chunk.m_7697_());
        if (cached == null || cached.levelChunk() != chunk) {
            cached = new RPChunk(this, chunk);
            this.chunks.put(chunk.m_7697_(), cached);
        }
        return cached;
    }

    public void forgetChunk(ChunkPos pos) {
        this.chunks.remove(pos);
    }

    public void markUnloaded() {
        this.unloaded = true;
        this.chunks.clear();
    }

    @Override
    public LevelPhysics physics() {
        return this.physics;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return this.level.m_6425_(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.level.m_8055_(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.level.m_7702_(pos);
    }

    @Override
    public RPBlockContext getBlockContext(BlockPos pos) {
        BlockState state = this.getBlockState(pos);
        return new RPBlockContext(pos, state, this.physics.blockDefinitions().get(state));
    }

    @Override
    public boolean chunkExists(ChunkPos pos) {
        return this.level.m_7232_(pos.f_45578_, pos.f_45579_);
    }

    @Override
    public RPChunk getChunk(ChunkPos pos) {
        if (!this.chunkExists(pos)) {
            this.chunks.remove(pos);
            return null;
        }
        LevelChunk chunk = this.level.m_6325_(pos.f_45578_, pos.f_45579_);
        return chunk == null ? null : this.wrap(chunk);
    }

    @Override
    public RPChunk getChunk(BlockPos pos) {
        return this.getChunk(new ChunkPos(pos));
    }

    @Override
    public TaskManagerAccessor taskManager() {
        return this.taskManager;
    }

    @Override
    public RPDimensionType dimensionType() {
        return this.dimensionType;
    }

    @Override
    public long getGameTime() {
        return this.level.m_46467_();
    }

    @Override
    public int getMinSection() {
        return this.level.m_151560_();
    }

    @Override
    public int getMaxSection() {
        return this.level.m_151561_();
    }

    @Override
    public int getSectionsCount() {
        return this.level.m_151559_();
    }

    @Override
    public boolean isUnloaded() {
        return this.unloaded;
    }

    @Override
    public List<? extends Player> players() {
        return this.level.m_6907_();
    }

    @Override
    public RandomSource getRandom() {
        return this.level.m_213780_();
    }
}
