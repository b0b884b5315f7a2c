// Replaces the core library's class alnetro.realisticphysics.internal.level.chunk.ChunkPriority.
package alnetro.realisticphysics.internal.level.chunk;

/** How urgently a chunk is updated, from its distance to the nearest player. */
public enum ChunkPriority {
    /** Beyond the update range: nothing runs there. */
    NONE,
    LOW,
    MEDIUM,
    /** Right around a player. */
    HIGH;
}
