// Stand-in for the Forge class net.minecraftforge.fml.event.IModBusEvent.
package net.minecraftforge.fml.event;

/** Marker of events that are posted on the mod buses (and only there). */
public interface IModBusEvent {
}
