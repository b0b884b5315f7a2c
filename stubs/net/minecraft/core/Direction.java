// Stand-in for the Minecraft class net.minecraft.core.Direction.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(Axis.Y, AxisDirection.NEGATIVE, new Vec3i(0, -1, 0)),
    UP(Axis.Y, AxisDirection.POSITIVE, new Vec3i(0, 1, 0)),
    NORTH(Axis.Z, AxisDirection.NEGATIVE, new Vec3i(0, 0, -1)),
    SOUTH(Axis.Z, AxisDirection.POSITIVE, new Vec3i(0, 0, 1)),
    WEST(Axis.X, AxisDirection.NEGATIVE, new Vec3i(-1, 0, 0)),
    EAST(Axis.X, AxisDirection.POSITIVE, new Vec3i(1, 0, 0));

    private final Axis axis;
    private final AxisDirection axisDirection;
    private final Vec3i normal;

    Direction(Axis axis, AxisDirection axisDirection, Vec3i normal) {
        this.axis = axis;
        this.axisDirection = axisDirection;
        this.normal = normal;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST;
            case WEST -> SOUTH;
            case SOUTH -> EAST;
            case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public AxisDirection m_122421_() {
        return axisDirection;
    }

    public Axis m_122434_() {
        return axis;
    }

    public Vec3i m_122436_() {
        return normal;
    }

    public int m_122429_() {
        return normal.m_123341_();
    }

    public int m_122430_() {
        return normal.m_123342_();
    }

    public int m_122431_() {
        return normal.m_123343_();
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() {
            return this != Y;
        }

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum AxisDirection {
        POSITIVE(1),
        NEGATIVE(-1);

        private final int step;

        AxisDirection(int step) {
            this.step = step;
        }

        public int m_122540_() {
            return step;
        }
    }
}
