// Stand-in for the Forge class net.minecraftforge.network.NetworkHooks.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    private NetworkHooks() {
    }

    /** The packet that spawns a mod entity on a client, with its IEntityAdditionalSpawnData bytes. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new PlayMessages.SpawnEntity(entity);
    }
}
