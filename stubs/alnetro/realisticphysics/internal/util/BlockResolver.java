// Replaces the core library's class alnetro.realisticphysics.internal.util.BlockResolver.
package alnetro.realisticphysics.internal.util;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * Resolves block entries against the block registry: "ns:path" ids, "#ns:path" tags and "<ns>"
 * namespaces. Unknown or malformed entries are skipped.
 */
public final class BlockResolver {

    private BlockResolver() {
    }

    /** Every state of every resolved block. */
    public static Set<BlockState> resolveStates(Set<String> entries) {
        Set<BlockState> states = new HashSet<>();
        for (Block block : resolveBlocks(entries)) {
            states.addAll(block.m_49965_().m_61056_());
        }
        return states;
    }

    /** The registry ids of the resolved blocks. */
    public static Set<ResourceLocation> resolveLocations(Set<String> entries) {
        Set<ResourceLocation> locations = new HashSet<>();
        for (Block block : resolveBlocks(entries)) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            if (key != null) {
                locations.add(key);
            }
        }
        return locations;
    }

    private static Set<Block> resolveBlocks(Set<String> entries) {
        Set<Block> blocks = new LinkedHashSet<>();
        for (String raw : entries) {
            String entry = raw == null ? "" : raw.trim();
            if (entry.isEmpty()) {
                continue;
            }
            if (entry.startsWith("<") && entry.endsWith(">")) {
                // Every block of a namespace
                String namespace = entry.substring(1, entry.length() - 1);
                for (ResourceLocation key : ForgeRegistries.BLOCKS.getKeys()) {
                    if (key.m_135827_().equals(namespace)) {
                        blocks.add(ForgeRegistries.BLOCKS.getValue(key));
                    }
                }
            } else if (entry.startsWith("#")) {
                // Every block of a tag
                ResourceLocation location = ResourceLocation.m_135820_(entry.substring(1));
                ITagManager<Block> tags = ForgeRegistries.BLOCKS.tags();
                if (location == null || tags == null) {
                    continue;
                }
                TagKey<Block> tagKey = tags.createTagKey(location);
                ITag<Block> tag = tags.getTag(tagKey);
                if (tag != null && tag.isBound()) {
                    tag.forEach(blocks::add);
                }
            } else {
                // A single block id
                ResourceLocation location = ResourceLocation.m_135820_(entry);
                if (location != null && ForgeRegistries.BLOCKS.containsKey(location)) {
                    blocks.add(ForgeRegistries.BLOCKS.getValue(location));
                }
            }
        }
        blocks.remove(null);
        return blocks;
    }
}
