// Stand-in for the Forge class net.minecraftforge.event.level.ChunkEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

public class ChunkEvent extends LevelEvent {
    private final ChunkAccess chunk;

    public ChunkEvent(ChunkAccess chunk) {
        this(chunk, chunk instanceof LevelChunk levelChunk ? levelChunk.m_62953_() : null);
    }

    public ChunkEvent(ChunkAccess chunk, LevelAccessor level) {
        super(level);
        this.chunk = chunk;
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    /** A chunk was loaded into its level; newChunk when it was created rather than read back. */
    public static class Load extends ChunkEvent {
        /**
         * Stored only; Forge exposes it as isNewChunk().
         */
        private final boolean newChunk;

        public Load(ChunkAccess chunk, boolean newChunk) {
            super(chunk);
            this.newChunk = newChunk;
        }
    }

    /** A chunk is about to be unloaded from its level. */
    public static class Unload extends ChunkEvent {
        public Unload(ChunkAccess chunk) {
            super(chunk);
        }
    }
}
