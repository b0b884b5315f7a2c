// Stand-in for the Minecraft class net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private static final int MAX_ID_VALUE = 254;

    private final Entity entity;
    private final Map<Integer, Object> items = new HashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    // Ids continue from the nearest superclass that defined any, as in Minecraft.
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(clazz)) {
            id = ENTITY_ID_POOL.get(clazz) + 1;
        } else {
            int last = -1;
            Class<?> c = clazz;
            while (c != Entity.class && c != null) {
                c = c.getSuperclass();
                if (ENTITY_ID_POOL.containsKey(c)) {
                    last = ENTITY_ID_POOL.get(c);
                    break;
                }
            }
            id = last + 1;
        }
        if (id > MAX_ID_VALUE) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        }
        ENTITY_ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.getId();
        if (id > MAX_ID_VALUE) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        }
        if (items.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        items.put(id, key.getSerializer().copy(value));
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        // Minecraft also calls the entity's onSyncedDataUpdated with the key when the value
        // changes; this stub only stores the copy and sets dirty, which it never reads.
        if (!Objects.equals(value, m_135370_(key))) {
            items.put(key.getId(), key.getSerializer().copy(value));
            dirty = true;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!items.containsKey(key.getId())) {
            throw new IllegalArgumentException("Could not find item for " + key + " in " + entity.getClass().getName());
        }
        return (T) items.get(key.getId());
    }
}
