// Stand-in for the Minecraft class net.minecraft.core.HolderGetter.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

// Minecraft returns Holder.Reference<T>; the stand-in hands out the value itself.
public interface HolderGetter<T> {
    Optional<T> get(ResourceKey<T> key);
}
