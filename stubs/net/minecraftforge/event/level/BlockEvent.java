// Stand-in for the Forge class net.minecraftforge.event.level.BlockEvent.
package net.minecraftforge.event.level;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /** A player is about to break a block; cancelling keeps the block. */
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        /**
         * No experience drop here; Forge's BreakEvent also carries getExpToDrop and setExpToDrop.
         */
        private final Player player;

        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    /**
     * A block was placed by an entity (or by nothing); cancelling restores the replaced block.
     * Stand-in constructor: Forge takes a BlockSnapshot and the block placed against.
     */
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        @Nullable
        private final Entity entity;

        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placed, @Nullable Entity entity) {
            super(level, pos, placed);
            this.entity = entity;
        }

        @Nullable
        public Entity getEntity() {
            return entity;
        }
    }

    /** Several blocks placed at once (a bed, a door); getPos/getState are those of the first one. */
    @Cancelable
    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        public EntityMultiPlaceEvent(Level level, BlockPos pos, BlockState placed, @Nullable Entity entity) {
            super(level, pos, placed, entity);
        }
    }

    /** Posted by Level.setBlock when neighbours are notified of a change; cancelling skips the notification. */
    @Cancelable
    public static class NeighborNotifyEvent extends BlockEvent {
        /**
         * Kept without getters; Forge exposes getNotifiedSides and getForceRedstoneUpdate.
         */
        private final EnumSet<Direction> notifiedSides;
        private final boolean forceRedstoneUpdate;

        public NeighborNotifyEvent(Level level, BlockPos pos, BlockState state, EnumSet<Direction> notifiedSides, boolean forceRedstoneUpdate) {
            super(level, pos, state);
            this.notifiedSides = notifiedSides;
            this.forceRedstoneUpdate = forceRedstoneUpdate;
        }
    }
}
