// Stand-in for the Forge class net.minecraftforge.registries.tags.ITagManager.
package net.minecraftforge.registries.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    // Never null: an unknown tag is empty and unbound.
    ITag<V> getTag(TagKey<V> name);

    TagKey<V> createTagKey(ResourceLocation location);
}
