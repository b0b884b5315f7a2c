// Replaces the core library's class alnetro.realisticphysics.internal.util.ExtendedDirection.
package alnetro.realisticphysics.internal.util;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

/**
 * The 26 neighbour offsets of a block: 6 faces, 4 horizontal diagonals, 8 edges above and below,
 * 8 corners above and below.
 */
public enum ExtendedDirection {
    // Faces, in Minecraft's Direction order
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0),
    // Horizontal diagonals
    NORTH_EAST(1, 0, -1),
    SOUTH_EAST(1, 0, 1),
    SOUTH_WEST(-1, 0, 1),
    NORTH_WEST(-1, 0, -1),
    // Upper edges and corners
    UP_NORTH(0, 1, -1),
    UP_EAST(1, 1, 0),
    UP_SOUTH(0, 1, 1),
    UP_WEST(-1, 1, 0),
    UP_NORTH_EAST(1, 1, -1),
    UP_SOUTH_EAST(1, 1, 1),
    UP_SOUTH_WEST(-1, 1, 1),
    UP_NORTH_WEST(-1, 1, -1),
    // Lower edges and corners
    DOWN_NORTH(0, -1, -1),
    DOWN_EAST(1, -1, 0),
    DOWN_SOUTH(0, -1, 1),
    DOWN_WEST(-1, -1, 0),
    DOWN_NORTH_EAST(1, -1, -1),
    DOWN_SOUTH_EAST(1, -1, 1),
    DOWN_SOUTH_WEST(-1, -1, 1),
    DOWN_NORTH_WEST(-1, -1, -1);

    /** The six faces. */
    public static final ExtendedDirection[] ADJACENT_VALUES = {DOWN, UP, NORTH, SOUTH, WEST, EAST};

    private final int x;
    private final int y;
    private final int z;
    private final Vec3i normal;
    private final Axis axis;

    ExtendedDirection(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.normal = new Vec3i(x, y, z);
        this.axis = Axis.of(x, y, z);
    }

    public Vec3i getNormal() {
        return this.normal;
    }

    public Axis getAxis() {
        return this.axis;
    }

    public ExtendedDirection getOpposite() {
        return fromDelta(-this.x, -this.y, -this.z);
    }

    /** The face constant with the same normal as the vanilla direction. */
    public static ExtendedDirection of(Direction direction) {
        Vec3i n = direction.m_122436_();
        return fromDelta(n.m_123341_(), n.m_123342_(), n.m_123343_());
    }

    /** The direction whose normal equals the delta; each component must be -1, 0 or 1, not all 0. */
    public static ExtendedDirection fromDelta(Vec3i delta) {
        return fromDelta(delta.m_123341_(), delta.m_123342_(), delta.m_123343_());
    }

    public static ExtendedDirection fromDelta(int x, int y, int z) {
        for (ExtendedDirection dir : values()) {
            if (dir.x == x && dir.y == y && dir.z == z) {
                return dir;
            }
        }
        throw new IllegalArgumentException("No neighbour direction for delta (" + x + ", " + y + ", " + z + ")");
    }

    /** The axes a direction moves along; more than one axis makes it diagonal. */
    public enum Axis {
        X, Y, Z, XY, XZ, YZ, XYZ;

        static Axis of(int x, int y, int z) {
            String name = (x != 0 ? "X" : "") + (y != 0 ? "Y" : "") + (z != 0 ? "Z" : "");
            return valueOf(name);
        }

        public boolean isDiagonal() {
            return this.name().length() > 1;
        }

        public boolean isVertical() {
            return this == Y;
        }
    }
}
