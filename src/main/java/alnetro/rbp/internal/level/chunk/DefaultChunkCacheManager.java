/*
 * Creates a ChunkCache per chunk position on first request and clears cached block entries when
 * Forge block events report changes. The constructor registers the instance on the Forge event
 * bus, so every instance receives these events. Neighbour notifications clear the event position's
 * surrounding blocks within radius 1, as LevelUtil returns them; break, place and multi-place
 * events clear only the event position.
 */
package alnetro.rbp.internal.level.chunk;

import com.mojang.logging.LogUtils;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.LevelUtil;

public class DefaultChunkCacheManager implements ChunkCacheManager {
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	private final HashMap<ChunkPos, ChunkCache> cache = new HashMap<>();
	private final RPLevelAccessor level;
	
	public DefaultChunkCacheManager(RPLevelAccessor level) {
		this.level = level;
		MinecraftForge.EVENT_BUS.register(this);
	}
	
	private boolean evaluateLevel(LevelAccessor level) {
		// Accepts every level, so no event is skipped by this check.
		return true;
	}
	
	private void clearBlockCache(BlockPos pos) {
		// The arithmetic shift divides by 16 rounding down, so block coordinate -1 gives chunk -1.
		ChunkPos chunkPos = new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		ChunkCache cache = this.cache.get(chunkPos);
		
		// Chunks without a cache have nothing to clear; get builds a new, empty one later.
		if(cache == null) {
			return;
		}
		
		LOGGER.debug("Clearing block cache at position: {}", pos);
		cache.clear(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}
	
	@SubscribeEvent
	public void onBlockNeighbourNotify(BlockEvent.NeighborNotifyEvent event) {
		if(!evaluateLevel(event.getLevel())) {
			return;
		}
		
		for(BlockPos pos : LevelUtil.getSurroundingBlocks(event.getPos(), 1)) {
			clearBlockCache(pos);
		}
	}
	
	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		if(!evaluateLevel(event.getLevel())) {
			return;
		}
		
		clearBlockCache(event.getPos());
	}
	
	@SubscribeEvent
	public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
		if(!evaluateLevel(event.getLevel())) {
			return;
		}
		
		clearBlockCache(event.getPos());
	}
	
	@SubscribeEvent
	public void onBlockMultiPlaced(BlockEvent.EntityMultiPlaceEvent event) {
		if(!evaluateLevel(event.getLevel())) {
			return;
		}
		
		clearBlockCache(event.getPos());
	}
	
	@Override
	public final ChunkCache get(RPChunkAccessor chunk) {
		ChunkCache result = cache.get(chunk.pos());
		
		// Created on first request with one row per section of the chunk.
		if(result == null) {
			result = new ChunkCache(chunk, chunk.getSectionsCount());
			cache.put(chunk.pos(), result);
		}
		
		return result;
	}
	
	@Override
	public final void remove(RPChunkAccessor chunk) {
		this.cache.remove(chunk.pos());
	}
	
}
