/*
 * Indexes RBPChunk wrappers by chunk position; lookups for positions never added or since removed
 * return null.
 */
package alnetro.rbp.internal.level.chunk;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import alnetro.realisticphysics.internal.level.chunk.RPChunkReader;

public class RBPChunkContainer implements RPChunkReader<RBPChunk> {
	
	private final HashMap<ChunkPos, RBPChunk> chunks = new HashMap<>();
	
	@Override
	public RBPChunk getChunk(ChunkPos pos) {
		return this.chunks.get(pos);
	}
	
	@Override
	public RBPChunk getChunk(BlockPos pos) {
		// Divides the block coordinates by 16 with an arithmetic shift to find the owning chunk.
		return this.getChunk(new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
	}
	
	public void addChunk(RBPChunk chunk) {
		// A chunk at an existing position replaces the previous wrapper.
		this.chunks.put(chunk.pos(), chunk);
	}
	
	public void removeChunk(ChunkPos pos) {
		this.chunks.remove(pos);
	}
	
}
