// Stand-in for the Forge class net.minecraftforge.network.PlayMessages.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class PlayMessages {
    private PlayMessages() {
    }

    /**
     * Spawn message of a mod entity: type, position, motion and the additional spawn data written
     * by the entity. Forge wraps it in a vanilla payload packet; here it is the packet itself.
     */
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        private final EntityType<?> type;
        private final double posX;
        private final double posY;
        private final double posZ;
        private final Vec3 motion;
        private final FriendlyByteBuf buf;

        /**
         * Unlike Forge, this stub keeps no entity id, UUID or rotation.
         */
        public SpawnEntity(Entity entity) {
            this.type = entity.m_6095_();
            this.posX = entity.m_20185_();
            this.posY = entity.m_20186_();
            this.posZ = entity.m_20189_();
            this.motion = entity.m_20184_();
            this.buf = new FriendlyByteBuf();
            if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(buf);
        }
    }
}
