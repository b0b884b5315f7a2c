/*
 * Decorates a level accessor: every block, chunk, task, time and player query is forwarded
 * unchanged to the wrapped RPLevelAccessor, while physics() answers with the RBPLevelPhysics given
 * at construction. It also owns one chunk data manager, one block operation scheduler, one physics
 * helper and one stability manager. All four are created in the constructor and handed out by
 * plain getters for the life of the wrapper. Three of those helpers receive this wrapper, so their
 * level reads go through the same delegation.
 */
package alnetro.rbp.internal.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import alnetro.rbp.internal.level.chunk.ChunkDataManager;
import alnetro.rbp.internal.physics.BlockOperationScheduler;
import alnetro.rbp.internal.physics.BlockStabilityManager;
import alnetro.rbp.internal.physics.PhysicsHelper;
import alnetro.realisticphysics.internal.level.RPDimensionType;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.level.chunk.RPChunkReader;
import alnetro.realisticphysics.internal.physics.task.TaskManagerAccessor;

/**
 * A wrapper class that decorates {@link RPLevelAccessor} with
 * additional utilities available to a dimension's chunks.
 */
public class RBPLevel implements RPLevelAccessor, RPChunkReader<RPChunkAccessor>
{

	// Fields
	
	private final RPLevelAccessor impl;
	/**
	 * Returned by physics() instead of the wrapped accessor's own physics, so callers see the
	 * engine and world definition it adds.
	 */
	private final RBPLevelPhysics levelPhysics;
	private final ChunkDataManager chunkDataManager;
	private final BlockOperationScheduler blockOperationScheduler;
	private final PhysicsHelper physicsHelper;
	private final BlockStabilityManager blockStabilityManager;
	
	
	// Constructors

	public RBPLevel(Level mcLevel, RPLevelAccessor impl, RBPLevelPhysics levelPhysics)
	{
		this.impl = impl;
		this.levelPhysics = levelPhysics;
		// Created here with no arguments, so each wrapper keeps its own chunk data, separate from
		// other levels.
		this.chunkDataManager = new ChunkDataManager();
		// These three constructors run while this object is still being built, and
		// blockStabilityManager is assigned last, so none of them may reach it through this
		// wrapper during construction.
		this.blockOperationScheduler = new BlockOperationScheduler(mcLevel, this);
		this.physicsHelper = new PhysicsHelper(mcLevel, this);
		this.blockStabilityManager = new BlockStabilityManager(this);
	}
	
	
	// Methods

	public BlockStabilityManager blockStabilityManager()
	{
		return this.blockStabilityManager;
	}
	
	/**
	 * Narrows the return type, so holders of an RBPLevel reach the physics engine and settings
	 * without a cast.
	 */
	@Override
	public RBPLevelPhysics physics()
	{
		return this.levelPhysics;
	}

	/**
	 * This and the following overrides delegate straight to the wrapped accessor with no caching,
	 * so each call reflects its current state.
	 */
	@Override
	public FluidState getFluidState(BlockPos blockPos)
	{
		return this.impl.getFluidState(blockPos);
	}

	@Override
	public BlockState getBlockState(BlockPos blockPos)
	{
		return this.impl.getBlockState(blockPos);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos blockPos)
	{
		return this.impl.getBlockEntity(blockPos);
	}

	@Override
	public RPBlockContext getBlockContext(BlockPos blockPos)
	{
		return this.impl.getBlockContext(blockPos);
	}

	@Override
	public boolean chunkExists(ChunkPos chunkPos)
	{
		return this.impl.chunkExists(chunkPos);
	}

	/**
	 * Chunks come back as the wrapped accessor's own RPChunkAccessor objects, not wrapped by this
	 * class.
	 */
	@Override
	public RPChunkAccessor getChunk(ChunkPos chunkPos)
	{
		return this.impl.getChunk(chunkPos);
	}

	@Override
	public RPChunkAccessor getChunk(BlockPos blockPos)
	{
		return this.impl.getChunk(blockPos);
	}

	@Override
	public TaskManagerAccessor taskManager()
	{
		return this.impl.taskManager();
	}

	@Override
	public RPDimensionType dimensionType()
	{
		return this.impl.dimensionType();
	}

	@Override
	public long getGameTime()
	{
		return this.impl.getGameTime();
	}

	@Override
	public int getMinSection()
	{
		return this.impl.getMinSection();
	}

	@Override
	public int getMaxSection()
	{
		return this.impl.getMaxSection();
	}

	@Override
	public int getSectionsCount()
	{
		return this.impl.getSectionsCount();
	}

	@Override
	public boolean isUnloaded()
	{
		return this.impl.isUnloaded();
	}

	@Override
	public List<? extends Player> players()
	{
		return this.impl.players();
	}

	@Override
	public RandomSource getRandom()
	{
		return this.impl.getRandom();
	}
	
	/**
	 * Each of these getters returns the single instance built in the constructor.
	 */
	public ChunkDataManager chunkDataManager()
	{
		return this.chunkDataManager;
	}
	
	public BlockOperationScheduler blockOperationScheduler()
	{
		return this.blockOperationScheduler;
	}
	
	public PhysicsHelper physicsHelper()
	{
		return this.physicsHelper;
	}


}
