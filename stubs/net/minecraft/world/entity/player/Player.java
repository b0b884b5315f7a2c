// Stand-in for the Minecraft class net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// The host places players; they are not moved by physics here and stay in the level when their health runs out.
public class Player extends LivingEntity {
    public Player(Level level, BlockPos pos) {
        super(EntityType.f_20532_, level);
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
    }

    @Override
    public void m_8119_() {
    }
}
