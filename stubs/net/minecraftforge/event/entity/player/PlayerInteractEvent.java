// Stand-in for the Forge class net.minecraftforge.event.entity.player.PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;
    /**
     * Stored but not readable: Forge offers getFace(), this stub has no getter.
     */
    @Nullable
    private final Direction face;

    protected PlayerInteractEvent(Player player, BlockPos pos, @Nullable Direction face) {
        super(player);
        this.pos = pos;
        this.face = face;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The level of the interacting player. */
    public Level getLevel() {
        return getEntity().m_9236_();
    }

    /**
     * A player right-clicks a block; cancelling stops the interaction.
     * Stand-in constructor: Forge takes the hand and a BlockHitResult instead of the face.
     */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player, BlockPos pos, Direction face) {
            super(player, pos, face);
        }
    }
}
