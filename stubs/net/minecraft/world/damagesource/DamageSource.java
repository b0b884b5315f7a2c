// Stand-in for the Minecraft class net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

// Minecraft keys damage by a DamageType holder; the stand-in keeps its message id.
public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity directEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
