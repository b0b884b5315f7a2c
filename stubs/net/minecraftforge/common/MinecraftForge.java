// Stand-in for the Forge class net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class MinecraftForge {
    /** The game-wide bus. As in Forge, mod-bus events are refused here. */
    public static final IEventBus EVENT_BUS = new EventBus(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("IModBusEvent events are not allowed on the common Forge event bus! Use a mod bus instead.");
        }
    });

    private MinecraftForge() {
    }
}
