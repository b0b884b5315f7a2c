// Stand-in for the Forge class net.minecraftforge.registries.tags.ITag.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface ITag<V> extends Iterable<V> {
    TagKey<V> getKey();

    Stream<V> stream();

    boolean isEmpty();

    int size();

    boolean contains(V value);

    // False for a tag nothing defines.
    boolean isBound();
}
