// Replaces the core library's class alnetro.realisticphysics.internal.level.chunk.RPChunkSectionAccessor.
package alnetro.realisticphysics.internal.level.chunk;

/** A 16x16x16 section of a chunk. */
public interface RPChunkSectionAccessor {
    boolean hasOnlyAir();
}
