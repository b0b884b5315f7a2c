// Stand-in for the Minecraft class net.minecraft.world.level.LevelAccessor.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    void m_46796_(int type, BlockPos pos, int data);

    void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
