package alnetro.rbp.internal.event;

import net.minecraftforge.eventbus.api.Event;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

/**
 * An event for letting others determine whether a block should fall.
 * <p>
 * Carries the context of the checked block and a priority.
 */
public abstract class BlockFallCheckEvent extends Event
{

	// Fields
	
	private final RPBlockContext blockContext;
	/**
	 * Priority is stored as given; this class never compares or orders events by it.
	 */
	private final int priority;
	
	
	// Constructors
	
	public BlockFallCheckEvent(RPBlockContext blockContext, int priority)
	{
		this.blockContext = blockContext;
		this.priority = priority;
	}
	
	
	// Methods

	public RPBlockContext getBlockContext()
	{
		return this.blockContext;
	}
	
	public int getPriority()
	{
		return this.priority;
	}



	
	// Nested Types
	
	/**
	 * Fired when a block passes a fall check.
	 */
	public static class Passed extends BlockFallCheckEvent
	{

		// Constructors
		
		public Passed(RPBlockContext blockContext, int priority)
		{
			// Passed adds no state of its own; subscribers tell it apart from other subclasses by
			// type.
			super(blockContext, priority);
		}
		
	}
	
}
