// Stand-in for the Minecraft class net.minecraft.core.Registry.
package net.minecraft.core;

// Only used as a type marker for registry keys; the Forge registries hold the entries.
public interface Registry<T> {
}
