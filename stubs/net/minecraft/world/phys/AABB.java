// Stand-in for the Minecraft class net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB m_165880_(double minX) {
        return new AABB(minX, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    public AABB m_165887_(double minY) {
        return new AABB(f_82288_, minY, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    public AABB m_165889_(double minZ) {
        return new AABB(f_82288_, f_82289_, minZ, f_82291_, f_82292_, f_82293_);
    }

    public AABB m_165891_(double maxX) {
        return new AABB(f_82288_, f_82289_, f_82290_, maxX, f_82292_, f_82293_);
    }

    public AABB m_165893_(double maxY) {
        return new AABB(f_82288_, f_82289_, f_82290_, f_82291_, maxY, f_82293_);
    }

    public AABB m_165895_(double maxZ) {
        return new AABB(f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, maxZ);
    }

    public double m_82340_(Direction.Axis axis) {
        return switch (axis) {
            case X -> f_82288_;
            case Y -> f_82289_;
            case Z -> f_82290_;
        };
    }

    public double m_82374_(Direction.Axis axis) {
        return switch (axis) {
            case X -> f_82291_;
            case Y -> f_82292_;
            case Z -> f_82293_;
        };
    }

    public double m_82362_() {
        return f_82291_ - f_82288_;
    }

    public double m_82376_() {
        return f_82292_ - f_82289_;
    }

    public double m_82385_() {
        return f_82293_ - f_82290_;
    }

    public AABB m_82400_(double amount) {
        return new AABB(f_82288_ - amount, f_82289_ - amount, f_82290_ - amount, f_82291_ + amount, f_82292_ + amount, f_82293_ + amount);
    }

    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(f_82288_ + dx, f_82289_ + dy, f_82290_ + dz, f_82291_ + dx, f_82292_ + dy, f_82293_ + dz);
    }

    public AABB m_82338_(BlockPos pos) {
        return m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    // Strict: boxes that only share a face do not intersect.
    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public AABB m_82363_(double dx, double dy, double dz) {
        double x1 = f_82288_, y1 = f_82289_, z1 = f_82290_, x2 = f_82291_, y2 = f_82292_, z2 = f_82293_;
        if (dx < 0) x1 += dx; else if (dx > 0) x2 += dx;
        if (dy < 0) y1 += dy; else if (dy > 0) y2 += dy;
        if (dz < 0) z1 += dz; else if (dz > 0) z2 += dz;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof AABB b && Double.compare(b.f_82288_, f_82288_) == 0 && Double.compare(b.f_82289_, f_82289_) == 0
                && Double.compare(b.f_82290_, f_82290_) == 0 && Double.compare(b.f_82291_, f_82291_) == 0
                && Double.compare(b.f_82292_, f_82292_) == 0 && Double.compare(b.f_82293_, f_82293_) == 0;
    }

    @Override
    public int hashCode() {
        // Hash values differ from Minecraft's AABB, which folds each coordinate's bits to an int
        // before combining them; equal boxes still hash alike.
        long h = Double.doubleToLongBits(f_82288_);
        h = 31 * h + Double.doubleToLongBits(f_82289_);
        h = 31 * h + Double.doubleToLongBits(f_82290_);
        h = 31 * h + Double.doubleToLongBits(f_82291_);
        h = 31 * h + Double.doubleToLongBits(f_82292_);
        h = 31 * h + Double.doubleToLongBits(f_82293_);
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
