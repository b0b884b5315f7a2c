// Replaces the core library's class alnetro.realisticphysics.internal.level.RPDimensionType.
package alnetro.realisticphysics.internal.level;

import net.minecraft.world.level.Level;

/**
 * Height limits of a dimension. Both are valid block heights (inclusive): the overworld gives
 * -64 and 319.
 */
public record RPDimensionType(int minBuildHeight, int maxBuildHeight, boolean hasCeiling) {

    public static RPDimensionType of(Level level) {
        return new RPDimensionType(level.m_141937_(), level.m_151558_() - 1, level.m_6042_().hasCeiling());
    }
}
