// Stand-in for the Forge class net.minecraftforge.registries.RegistryObject.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A reference to a registry entry that is filled when the registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    /** Reads the entry back from the registry (called after registration). */
    @SuppressWarnings("unchecked")
    void updateReference() {
        value = (T) registry.getValue(name);
    }

    @Override
    public T get() {
        T ret = value;
        Objects.requireNonNull(ret, () -> "Registry Object not present: " + name);
        return ret;
    }

    public ResourceLocation getId() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RegistryObject<?> other && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "RegistryObject{" + name + "}";
    }
}
