// Stand-in for the Minecraft class net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// A dropped item: falls, slides to a stop, despawns after 6000 ticks (no pickup, no merging).
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        this.item = stack;
    }

    public ItemStack m_32055_() {
        return item;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (!m_20068_()) {
            // Gravity applies in water and lava too; Minecraft makes items float there instead.
            m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        }
        m_6478_(MoverType.SELF, m_20184_());
        // Every ground block counts as friction 0.6, where Minecraft uses the friction of the
        // block below, so items slide on ice.
        float friction = m_20096_() ? 0.6F * 0.98F : 0.98F;
        m_20256_(m_20184_().m_82542_(friction, 0.98, friction));
        if (m_20096_()) {
            Vec3 motion = m_20184_();
            if (motion.f_82480_ < 0.0) {
                m_20256_(motion.m_82542_(1.0, -0.5, 1.0));
            }
        }
        if (++age >= 6000) {
            m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) {
            m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        if (!item.m_41619_()) {
            tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new Packet<>() {
        };
    }
}
