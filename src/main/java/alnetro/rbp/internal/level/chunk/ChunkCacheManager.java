/*
 * Hands out a ChunkCache for a chunk and discards it on request.
 */
package alnetro.rbp.internal.level.chunk;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

public interface ChunkCacheManager {
	
	ChunkCache get(RPChunkAccessor chunk);
	
	void remove(RPChunkAccessor chunk);
	
}
