// Replaces the core library's class alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent.
package alnetro.realisticphysics.internal.event;

import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus after the queued tasks of a chunk were dropped (the chunk unloaded). */
public class ChunkTasksClearedEvent extends Event {

    private final ChunkPos chunkPos;

    public ChunkTasksClearedEvent(ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }

    public ChunkPos getChunkPos() {
        return this.chunkPos;
    }
}
