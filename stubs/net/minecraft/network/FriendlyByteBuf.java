// Stand-in for the Minecraft class net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

// No netty: an in-memory first-in first-out buffer of the values written (tags are copied on the way in and out).
public class FriendlyByteBuf {
    private final Deque<Optional<Object>> values = new ArrayDeque<>();

    public FriendlyByteBuf() {
    }

    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        values.add(Optional.ofNullable(tag == null ? null : tag.m_6426_()));
        return this;
    }

    @Nullable
    public CompoundTag m_130260_() {
        CompoundTag tag = read(CompoundTag.class);
        return tag == null ? null : tag.m_6426_();
    }

    @Nullable
    private <T> T read(Class<T> type) {
        Optional<Object> next = values.poll();
        if (next == null) {
            throw new IndexOutOfBoundsException("Nothing left to read");
        }
        Object value = next.orElse(null);
        // Throws on a value of another type, unlike Minecraft, which decodes raw bytes.
        if (value != null && !type.isInstance(value)) {
            throw new IllegalStateException("Expected " + type.getSimpleName() + " but the next value is " + value);
        }
        return type.cast(value);
    }
}
