// Stand-in for the Minecraft class net.minecraft.world.level.chunk.ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected final LevelHeightAccessor levelHeightAccessor;
    protected final LevelChunkSection[] sections;

    protected ChunkAccess(ChunkPos chunkPos, LevelHeightAccessor levelHeightAccessor) {
        this.chunkPos = chunkPos;
        this.levelHeightAccessor = levelHeightAccessor;
        this.sections = new LevelChunkSection[levelHeightAccessor.m_151559_()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
    }

    public ChunkPos m_7697_() {
        return chunkPos;
    }

    public LevelChunkSection m_183278_(int index) {
        return sections[index];
    }

    @Override
    public int m_141928_() {
        return levelHeightAccessor.m_141928_();
    }

    @Override
    public int m_141937_() {
        return levelHeightAccessor.m_141937_();
    }
}
