/*
 * Wraps an RPChunkAccessor and forwards each accessor method to it unchanged, adding an
 * RBPChunkData that tracks the analysis status of each section. The data is built once in the
 * constructor, so its section count is taken from the wrapped chunk at that moment and stays
 * fixed.
 */
package alnetro.rbp.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.level.chunk.RPChunkSectionAccessor;

public class RBPChunk implements RPChunkAccessor {

	private final RBPChunkData chunkData;
	private final RPChunkAccessor impl;
	
	public RBPChunk(RPChunkAccessor impl) {
		this.impl = impl;
		// This data is separate from any RBPChunkData that ChunkDataManager creates for the same
		// chunk.
		this.chunkData = new RBPChunkData(impl);
	}
	
	@Override
	public ChunkPos pos() {
		return impl.pos();
	}
	
	@Override
	public BlockState getBlockState(BlockPos blockPos) {
		return impl.getBlockState(blockPos);
	}
	
	@Override
	public RPBlockContext getBlockContext(BlockPos blockPos) {
		return impl.getBlockContext(blockPos);
	}
	
	@Override
	public int getSectionsCount() {
		return impl.getSectionsCount();
	}
	
	@Override
	public int getMinSection() {
		return impl.getMinSection();
	}
	
	@Override
	public int getMaxSection() {
		return impl.getMaxSection();
	}
	
	@Override
	public RPChunkSectionAccessor getSection(int index) {
		return impl.getSection(index);
	}
	
	@Override
	public int getSectionIndexFromSectionY(int sectionY) {
		return impl.getSectionIndexFromSectionY(sectionY);
	}
	
	@Override
	public int getSectionYFromSectionIndex(int index) {
		return impl.getSectionYFromSectionIndex(index);
	}
	
	@Override
	public int getSectionIndex(BlockPos blockPos) {
		return impl.getSectionIndex(blockPos);
	}
	
	@Override
	public ChunkAccess getChunk() {
		return impl.getChunk();
	}
	
	/**
	 * Returns the same instance on every call, so status changes made through it persist with this
	 * wrapper.
	 */
	public RBPChunkData chunkData() {
		return this.chunkData;
	}
	
}
