// Stand-in for the Forge class net.minecraftforge.registries.tags.ITag.
package net.minecraftforge.registries.tags;

public interface ITag<V> extends Iterable<V> {
    // False for a tag nothing defines.
    boolean isBound();
}
