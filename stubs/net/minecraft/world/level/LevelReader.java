// Stand-in for the Minecraft class net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    boolean m_7232_(int chunkX, int chunkZ);

    @Nullable
    ChunkAccess m_6325_(int chunkX, int chunkZ);

    <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry);
}
