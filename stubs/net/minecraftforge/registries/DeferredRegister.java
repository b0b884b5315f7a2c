// Stand-in for the Forge class net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects entries of one registry for a mod; they are created and registered when RegisterEvent is posted. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private IEventBus eventBus;
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = Objects.requireNonNull(registry);
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        Objects.requireNonNull(name);
        Objects.requireNonNull(sup);
        RegistryObject<I> ret = RegistryObject.create(new ResourceLocation(modid, name), registry);
        if (entries.putIfAbsent((RegistryObject<T>) ret, sup) != null) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        return ret;
    }

    /**
     * Hooks the entries onto the mod bus. Forge refuses a second bus; here a later stand-in server
     * (a new mod bus) may attach the same static register again, only the same bus twice is refused.
     */
    public void register(IEventBus bus) {
        if (eventBus == bus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        eventBus = bus;
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registry.getRegistryKey())) return;
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : entries.entrySet()) {
            Supplier<? extends T> supplier = entry.getValue();
            event.register(registry.getRegistryKey(), entry.getKey().getId(), () -> supplier.get());
            entry.getKey().updateReference();
        }
    }
}
