// Stand-in for the Minecraft class net.minecraft.core.HolderLookup.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
}
