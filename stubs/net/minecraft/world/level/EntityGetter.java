// Stand-in for the Minecraft class net.minecraft.world.level.EntityGetter.
package net.minecraft.world.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * No predicate-filtered lookups, unlike Minecraft.
 */
public interface EntityGetter {
    List<Entity> m_45933_(@Nullable Entity except, AABB box);

    List<? extends Player> m_6907_();
}
