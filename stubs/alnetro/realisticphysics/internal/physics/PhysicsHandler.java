// Replaces the core library's class alnetro.realisticphysics.internal.physics.PhysicsHandler.
package alnetro.realisticphysics.internal.physics;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.RPChunk;

/** A plug-in's physics for one level; the core drives its life cycle. */
public interface PhysicsHandler {
    RPLevelAccessor getLevel();

    /** Called once after creation, before any chunk is handed over. */
    void start();

    /** Called when the level unloads. */
    void shutdown();

    void onChunkLoad(RPChunk chunk);

    void onChunkUnload(RPChunk chunk);
}
