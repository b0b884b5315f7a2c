/*
 * Caches a three-valued answer for each block of one chunk under two flags, passable and full
 * support, in a 4096-entry array per section per flag. set and get find the entry from block
 * coordinates through the chunk's section index and a packed offset within the section; clear
 * resets both flags of a block to NONE. Entries never set read back as null, not NONE.
 */
package alnetro.rbp.internal.level.chunk;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

public class ChunkCache {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	private final RPChunkAccessor chunk;
	
	private Value[][] supportingBlocks;
	private Value[][] passableBlocks;
	
	public ChunkCache(RPChunkAccessor chunk, int sections) {
		this.chunk = chunk;
		
		// Each row must cover every index that getSectionIndexFromSectionY can return, or access
		// throws ArrayIndexOutOfBoundsException.
		supportingBlocks = new Value[sections][16 * 16 * 16];
		passableBlocks = new Value[sections][16 * 16 * 16];
	}
	
	public void set(int x, int y, int z, ChunkCache.Flag flag, ChunkCache.Value value) {
		Value[] cache;
		// The shift is arithmetic, so y=-1 falls in section Y -1, not 0.
		int sectionIndex = chunk.getSectionIndexFromSectionY(y >> 4);
		
		switch(flag) {
			case FULL_SUPPORT:
				cache = supportingBlocks[sectionIndex];
				break;
			case PASSABLE: 
				cache = passableBlocks[sectionIndex];
				break;
			default: throw new IllegalArgumentException();
		}
		
		// The section is picked by y >> 4 from the chunk's lowest section, and the coordinates
		// within it are packed as z*256 + y*16 + x. For example, x=1, y=2, z=3 gives 801.
		int index = ((z & 15) << 8) + ((y & 15) << 4) + (x & 15);
		cache[index] = value;
	}
	
	public Value get(int x, int y, int z, ChunkCache.Flag flag) {
		Value value;
		int sectionIndex = chunk.getSectionIndexFromSectionY(y >> 4);
		// Only the low four bits of each coordinate are kept, so x=-1 maps to column 15.
		int index = ((z & 15) << 8) + ((y & 15) << 4) + (x & 15);
		
		switch(flag) {
			case FULL_SUPPORT: value = supportingBlocks[sectionIndex][index]; break;
			case PASSABLE: value = passableBlocks[sectionIndex][index]; break;
			default: throw new IncompatibleClassChangeError();
		}
		
		return value;
	}
	
	public void clear(int x, int y, int z) {
		int sectionIndex = chunk.getSectionIndexFromSectionY(y >> 4);
		int index = ((z & 15) << 8) + ((y & 15) << 4) + (x & 15);
		
		LOGGER.debug("Clearing block cache at index {}", index);
		supportingBlocks[sectionIndex][index] = Value.NONE;
		passableBlocks[sectionIndex][index] = Value.NONE;
	}
	
	public enum Value {
		NONE,
		TRUE,
		FALSE
	}
	
	public enum Flag {
		PASSABLE,
		FULL_SUPPORT
	}
	
}
