// Stand-in for the Forge class net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object registers its instance @SubscribeEvent methods, a Class its static ones. */
    void register(Object target);

    /** The event type is resolved from the consumer's type argument (lambda or method reference). */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Removes what register(target) or addListener(target) added. */
    void unregister(Object target);

    /** Delivers the event to its listeners; returns true if it was cancelled. */
    boolean post(Event event);
}
