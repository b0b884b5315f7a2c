// Stand-in for the Minecraft class net.minecraft.core.BlockPos.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_121955_(Vec3i offset) {
        return m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
    }

    public BlockPos m_121996_(Vec3i offset) {
        return m_7918_(-offset.m_123341_(), -offset.m_123342_(), -offset.m_123343_());
    }

    public BlockPos m_7494_() {
        return m_121945_(Direction.UP);
    }

    public BlockPos m_7495_() {
        return m_121945_(Direction.DOWN);
    }

    public BlockPos m_121945_(Direction dir) {
        return m_7918_(dir.m_122429_(), dir.m_122430_(), dir.m_122431_());
    }

    public BlockPos m_5484_(Direction dir, int distance) {
        return distance == 0 ? this : m_7918_(dir.m_122429_() * distance, dir.m_122430_() * distance, dir.m_122431_() * distance);
    }

    public BlockPos m_175288_(int y) {
        return new BlockPos(m_123341_(), y, m_123343_());
    }
}
