// Stand-in for the Minecraft class net.minecraft.network.syncher.EntityDataSerializers.
package net.minecraft.network.syncher;

import net.minecraft.core.BlockPos;

public final class EntityDataSerializers {
    /**
     * Identity copy only; Minecraft's serializer also writes and reads buffers.
     */
    public static final EntityDataSerializer<BlockPos> f_135038_ = value -> value;

    private EntityDataSerializers() {
    }
}
