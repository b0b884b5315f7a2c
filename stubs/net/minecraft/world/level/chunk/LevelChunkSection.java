// Stand-in for the Minecraft class net.minecraft.world.level.chunk.LevelChunkSection.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// 16x16x16 block states, indexed (y << 8) | (z << 4) | x.
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    /**
     * No ticking or fluid counts are kept here, unlike Minecraft.
     */
    private int nonEmptyBlockCount;

    public LevelChunkSection() {
        Arrays.fill(states, Blocks.f_50016_.m_49966_());
    }

    public boolean m_188008_() {
        return nonEmptyBlockCount == 0;
    }

    public BlockState m_62982_(int x, int y, int z) {
        return states[(y << 8) | (z << 4) | x];
    }

    // Readable: sets a state and returns the previous one.
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        int i = (y << 8) | (z << 4) | x;
        BlockState old = states[i];
        if (!old.m_60795_()) {
            nonEmptyBlockCount--;
        }
        if (!state.m_60795_()) {
            nonEmptyBlockCount++;
        }
        states[i] = state;
        return old;
    }
}
