// Stand-in for the Forge class net.minecraftforge.event.TickEvent.
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Type {
        /**
         * Only LEVEL here; Forge's Type also has PLAYER, CLIENT, SERVER and RENDER.
         */
        LEVEL
    }

    public enum Phase {
        START, END
    }

    public final Type type;
    public final LogicalSide side;
    public final Phase phase;

    public TickEvent(Type type, LogicalSide side, Phase phase) {
        this.type = type;
        this.side = side;
        this.phase = phase;
    }

    /** Posted before (START) and after (END) each tick of a level. */
    public static class LevelTickEvent extends TickEvent {
        public final Level level;
        private final BooleanSupplier haveTime;

        public LevelTickEvent(LogicalSide side, Phase phase, Level level, BooleanSupplier haveTime) {
            super(Type.LEVEL, side, phase);
            this.level = level;
            this.haveTime = haveTime;
        }
    }
}
