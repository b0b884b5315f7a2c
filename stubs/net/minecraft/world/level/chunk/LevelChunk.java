// Stand-in for the Minecraft class net.minecraft.world.level.chunk.LevelChunk.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private boolean unsaved;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level);
        this.level = level;
    }

    public Level m_62953_() {
        return level;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (isOutsideBuildHeight(y)) {
            return Blocks.f_50016_.m_49966_();
        }
        return sections[m_151564_(y)].m_62982_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    // Creates the block entity when the state has one and it is missing (Minecraft's IMMEDIATE lookup).
    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        // Minecraft's one-argument getBlockEntity looks up in CHECK mode and leaves a missing
        // block entity uncreated, whereas this stub always creates it.
        BlockEntity be = blockEntities.get(pos);
        if (be == null) {
            be = createBlockEntity(pos);
            if (be != null) {
                addBlockEntity(be);
            }
        } else if (be.isRemoved()) {
            blockEntities.remove(pos);
            return null;
        }
        return be;
    }

    @Nullable
    private BlockEntity createBlockEntity(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return state.m_155947_() ? ((EntityBlock) state.m_60734_()).m_142194_(pos, state) : null;
    }

    // Readable: Minecraft's LevelChunk.setBlockState; returns the old state, or null when nothing changed.
    @Nullable
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        int y = pos.m_123342_();
        LevelChunkSection section = sections[m_151564_(y)];
        if (section.m_188008_() && state.m_60795_()) {
            return null;
        }
        int x = pos.m_123341_() & 15, ly = y & 15, z = pos.m_123343_() & 15;
        BlockState old = section.setBlockState(x, ly, z, state);
        if (old == state) {
            return null;
        }
        if (!level.f_46443_) {
            old.m_60734_().onRemove(old, level, pos, state, isMoving);
        } else if (!old.m_60713_(state.m_60734_()) && old.m_155947_()) {
            removeBlockEntity(pos);
        }
        if (!section.m_62982_(x, ly, z).m_60713_(state.m_60734_())) {
            return null;
        }
        // Outside the client Minecraft calls onPlace on the new state at this point, but this stub
        // skips that call and keeps no heightmaps or light data.
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || be.isRemoved()) {
                be = createBlockEntity(pos);
                if (be != null) {
                    addBlockEntity(be);
                }
            } else {
                be.setBlockState(state);
            }
        }
        unsaved = true;
        return old;
    }

    // Readable: world generation, without updates or events; block entities are created when first asked for.
    public void generateLayers(List<BlockState> layers) {
        for (int i = 0; i < layers.size() && i < m_141928_(); i++) {
            int y = m_141937_() + i;
            LevelChunkSection section = sections[m_151564_(y)];
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    section.setBlockState(x, y & 15, z, layers.get(i));
                }
            }
        }
    }

    // Readable: Minecraft's setBlockEntity.
    public void addBlockEntity(BlockEntity be) {
        if (!m_8055_(be.m_58899_()).m_155947_()) {
            return;
        }
        be.setLevel(level);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) {
            old.setRemoved();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.setRemoved();
        }
    }

    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    @Override
    public String toString() {
        return "LevelChunk" + chunkPos;
    }
}
