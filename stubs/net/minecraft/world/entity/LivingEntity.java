// Stand-in for the Minecraft class net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Health, fall damage, death, and plain gravity/drag movement (no AI).
public class LivingEntity extends Entity {
    private float health = m_21233_();
    private int deathTime;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // An empty packet, where Minecraft builds an add-entity packet.
        return new Packet<>() {
        };
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = (float) Mth.m_14008_(health, 0.0, m_21233_());
    }

    public float m_21233_() {
        // Fixed, where Minecraft reads the max-health attribute.
        return 20.0F;
    }

    // Readable: health is down to zero.
    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || isDeadOrDying() || amount <= 0.0F) {
            return false;
        }
        // The full amount is taken with no armor, effects or invulnerability ticks, so hits in the
        // same tick each count, unlike Minecraft.
        m_21153_(health - amount);
        return true;
    }

    // Minecraft: ceil((distance - 3) * multiplier) damage; the first three blocks are free.
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = Mth.m_14167_((fallDistance - 3.0F) * multiplier);
        if (damage > 0) {
            m_6469_(source, damage);
            return true;
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isDeadOrDying()) {
            if (++deathTime >= 20) {
                m_142687_(RemovalReason.KILLED);
            }
            return;
        }
        travel();
    }

    // LivingEntity.travel without input: move, then gravity 0.08 and drag (0.98 vertical, 0.91 horizontal, 0.6*0.91 on ground).
    protected void travel() {
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double y = m_20068_() ? motion.f_82480_ : motion.f_82480_ - 0.08;
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        m_20334_(motion.f_82479_ * friction, y * 0.98, motion.f_82481_ * friction);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) {
            m_21153_(tag.m_128457_("Health"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }
}
