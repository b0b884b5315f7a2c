// Stand-in for the Forge class net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

// Entries by id in registration order, plus named tags.
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<TagKey<V>, Set<V>> tagContents = new LinkedHashMap<>();
    private final TagManager tagManager = new TagManager();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    /**
     * There is no freeze check, so entries can be added at any time; Forge locks its registries
     * once registration is over and then throws for an object that is added too late.
     */
    @Override
    public synchronized void register(ResourceLocation name, V value) {
        if (values.containsKey(name)) {
            throw new IllegalStateException("Duplicate registration of " + name + " in " + getRegistryName());
        }
        if (keys.containsKey(value)) {
            throw new IllegalStateException("The object " + value + " is already registered as " + keys.get(value));
        }
        values.put(name, value);
        keys.put(value, name);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return values.containsKey(name);
    }

    @Override
    @Nullable
    public V getValue(ResourceLocation name) {
        return values.get(name);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(values.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public ITagManager<V> tags() {
        return tagManager;
    }

    // Host: adds values to a tag (creating it).
    public void bindTag(ResourceLocation tag, Collection<? extends V> members) {
        // Tags here hold only what the host binds, and the contents never change on their own; in
        // Forge, tag contents come from data-pack tag loading and are rebound on each reload.
        tagContents.computeIfAbsent(TagKey.m_203882_(key, tag), k -> new LinkedHashSet<>()).addAll(members);
    }

    // Host: forgets every entry outside the "minecraft" namespace (and drops them from the tags).
    synchronized void clearModEntries() {
        values.keySet().removeIf(name -> {
            if (name.m_135827_().equals("minecraft")) {
                return false;
            }
            V value = values.get(name);
            keys.remove(value);
            tagContents.values().forEach(set -> set.remove(value));
            return true;
        });
    }

    @Override
    public String toString() {
        return "Registry[" + getRegistryName() + "]";
    }

    private final class TagManager implements ITagManager<V> {
        @Override
        public ITag<V> getTag(TagKey<V> name) {
            return new Tag(name);
        }

        @Override
        public TagKey<V> createTagKey(ResourceLocation location) {
            return TagKey.m_203882_(key, location);
        }
    }

    private final class Tag implements ITag<V> {
        private final TagKey<V> name;

        Tag(TagKey<V> name) {
            this.name = name;
        }

        private Set<V> contents() {
            return tagContents.getOrDefault(name, Set.of());
        }

        @Override
        public boolean isBound() {
            return tagContents.containsKey(name);
        }

        @Override
        public Iterator<V> iterator() {
            return Collections.unmodifiableSet(contents()).iterator();
        }
    }
}
