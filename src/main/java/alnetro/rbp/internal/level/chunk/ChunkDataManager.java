/*
 * Maps chunk positions to RBPChunkData; get returns null until create runs for a position.
 */
package alnetro.rbp.internal.level.chunk;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.world.level.ChunkPos;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

public class ChunkDataManager {
	
	private final HashMap<ChunkPos, RBPChunkData> chunkData = new HashMap<>();
	
	public ChunkDataManager() {}
	
	@Nullable
	public RBPChunkData get(ChunkPos pos) {
		return chunkData.get(pos);
	}
	
	public RBPChunkData create(RPChunkAccessor chunk) {
		RBPChunkData created = new RBPChunkData(chunk);
		// Creating again for the same position replaces the earlier data.
		chunkData.put(chunk.pos(), created);
		
		return created;
	}
	
}
