// Stand-in for the Minecraft class net.minecraft.world.level.LevelHeightAccessor.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141928_();

    int m_141937_();

    default int m_151558_() {
        return m_141937_() + m_141928_();
    }

    default int m_151559_() {
        return m_151561_() - m_151560_();
    }

    default int m_151560_() {
        return m_141937_() >> 4;
    }

    default int m_151561_() {
        return ((m_151558_() - 1) >> 4) + 1;
    }

    default int m_151564_(int y) {
        return m_151566_(y >> 4);
    }

    default int m_151566_(int sectionY) {
        return sectionY - m_151560_();
    }

    // Readable: y outside [min build height, max build height).
    default boolean isOutsideBuildHeight(int y) {
        return y < m_141937_() || y >= m_151558_();
    }
}
