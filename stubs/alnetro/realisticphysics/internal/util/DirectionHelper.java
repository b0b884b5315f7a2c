// Replaces the core library's class alnetro.realisticphysics.internal.util.DirectionHelper.
package alnetro.realisticphysics.internal.util;

import net.minecraft.core.Direction;

public final class DirectionHelper {

    private DirectionHelper() {
    }

    /**
     * Turns a world face into the face of a block that faces blockFacing, a block facing north
     * being unrotated. A block facing east has its own north face on the world's east.
     * Vertical faces (and vertical facings) are returned unchanged.
     */
    public static Direction getRelativeDirection(Direction blockFacing, Direction worldFace) {
        if (!worldFace.m_122434_().m_122479_() || !blockFacing.m_122434_().m_122479_()) {
            return worldFace;
        }
        Direction facing = Direction.NORTH;
        Direction relative = worldFace;
        // Undo the block's rotation one quarter turn at a time.
        while (facing != blockFacing) {
            facing = facing.m_122427_();
            relative = relative.m_122428_();
        }
        return relative;
    }
}
