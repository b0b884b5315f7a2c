// Stand-in for the Minecraft class net.minecraft.world.Containers.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    // One item entity per non-empty slot, somewhere inside the block (the container itself is not emptied).
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        if (level.f_46443_) {
            return;
        }
        RandomSource random = level.f_46441_;
        double width = EntityType.f_20461_.m_20678_();
        double span = 1.0 - width;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                double x = pos.m_123341_() + random.m_188500_() * span + width / 2.0;
                double y = pos.m_123342_() + random.m_188500_() * span;
                double z = pos.m_123343_() + random.m_188500_() * span + width / 2.0;
                // Minecraft splits each stack into several randomly sized item entities; here each
                // slot gives one entity with a copy.
                level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
            }
        }
    }
}
