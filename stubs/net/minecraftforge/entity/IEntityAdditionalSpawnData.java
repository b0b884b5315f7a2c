// Stand-in for the Forge class net.minecraftforge.entity.IEntityAdditionalSpawnData.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

/** An entity that sends extra data with its spawn packet (see NetworkHooks.getEntitySpawningPacket). */
public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
