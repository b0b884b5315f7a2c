// Stand-in for the Forge class net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** A loading-stage event. */
public class ParallelDispatchEvent extends Event implements IModBusEvent {
}
