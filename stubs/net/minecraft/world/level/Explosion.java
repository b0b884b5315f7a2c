// Stand-in for the Minecraft class net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// Blocks only: every block whose centre lies within the radius is blown (no rays, no entity damage).
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    public void m_46061_() {
        toBlow.clear();
        int x1 = Mth.m_14107_(x - radius), x2 = Mth.m_14107_(x + radius);
        int y1 = Mth.m_14107_(y - radius), y2 = Mth.m_14107_(y + radius);
        int z1 = Mth.m_14107_(z - radius), z2 = Mth.m_14107_(z + radius);
        for (int bx = x1; bx <= x2; bx++) {
            for (int by = y1; by <= y2; by++) {
                for (int bz = z1; bz <= z2; bz++) {
                    double dx = bx + 0.5 - x, dy = by + 0.5 - y, dz = bz + 0.5 - z;
                    if (dx * dx + dy * dy + dz * dz > radius * radius) {
                        continue;
                    }
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    // Blast resistance is not read: every other block in range is blown, where in
                    // Minecraft resistant blocks survive.
                    if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_)) {
                        toBlow.add(pos);
                    }
                }
            }
        }
    }

    public List<BlockPos> m_46081_() {
        return toBlow;
    }

    // Each blown block drops its item with chance 1/radius, as vanilla's explosion decay.
    public void m_46075_(boolean spawnParticles) {
        // The particle flag is ignored, and no fire, sound or per-block explosion hook runs,
        // unlike Minecraft.
        for (BlockPos pos : toBlow) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) {
                continue;
            }
            if (level.f_46441_.m_188501_() < 1.0F / radius) {
                Block.m_49950_(state, level, pos);
            }
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
