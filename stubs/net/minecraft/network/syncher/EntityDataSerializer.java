// Stand-in for the Minecraft class net.minecraft.network.syncher.EntityDataSerializer.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    // Readable: values are copied when stored (identity for immutable values).
    T copy(T value);
}
