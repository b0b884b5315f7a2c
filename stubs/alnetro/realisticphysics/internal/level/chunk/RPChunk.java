// Replaces the core library's class alnetro.realisticphysics.internal.level.chunk.RPChunk.
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

/** A Minecraft chunk seen through its level accessor (whose catalog gives the definitions). */
public class RPChunk implements RPChunkAccessor {

    private final RPLevelAccessor level;
    private final LevelChunk chunk;
    private final ChunkPos pos;

    public RPChunk(RPLevelAccessor level, LevelChunk chunk) {
        this.level = level;
        this.chunk = chunk;
        this.pos = chunk.m_7697_();
    }

    @Override
    public ChunkPos pos() {
        return this.pos;
    }

    /** Positions outside this chunk's column or build height are read from the level (air above and below). */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        if ((pos.m_123341_() >> 4) != this.pos.f_45578_ || (pos.m_123343_() >> 4) != this.pos.f_45579_
                || pos.m_123342_() < this.chunk.m_141937_() || pos.m_123342_() >= this.chunk.m_151558_()) {
            return this.level.getBlockState(pos);
        }
        return this.chunk.m_8055_(pos);
    }

    @Override
    public RPBlockContext getBlockContext(BlockPos pos) {
        BlockState state = this.getBlockState(pos);
        return new RPBlockContext(pos, state, this.level.physics().blockDefinitions().get(state));
    }

    @Override
    public int getSectionsCount() {
        return this.chunk.m_151559_();
    }

    @Override
    public int getMinSection() {
        return this.chunk.m_151560_();
    }

    @Override
    public int getMaxSection() {
        return this.chunk.m_151561_();
    }

    @Override
    public RPChunkSectionAccessor getSection(int index) {
        return this.chunk.m_183278_(index)::m_188008_;
    }

    @Override
    public int getSectionIndexFromSectionY(int sectionY) {
        return sectionY - this.getMinSection();
    }

    @Override
    public int getSectionYFromSectionIndex(int index) {
        return index + this.getMinSection();
    }

    @Override
    public int getSectionIndex(BlockPos pos) {
        return this.getSectionIndexFromSectionY(pos.m_123342_() >> 4);
    }

    @Override
    public ChunkAccess getChunk() {
        return this.chunk;
    }

    public LevelChunk levelChunk() {
        return this.chunk;
    }
}
