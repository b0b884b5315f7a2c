// Stand-in for the Minecraft class net.minecraft.world.phys.shapes.VoxelShape.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

// A shape is a list of boxes in block-local space (0..1 on each axis).
public class VoxelShape {
    private static final double EPSILON = 1.0E-7;

    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        double x1 = 1, y1 = 1, z1 = 1, x2 = 0, y2 = 0, z2 = 0;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.f_82288_);
            y1 = Math.min(y1, b.f_82289_);
            z1 = Math.min(z1, b.f_82290_);
            x2 = Math.max(x2, b.f_82291_);
            y2 = Math.max(y2, b.f_82292_);
            z2 = Math.max(z2, b.f_82293_);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    // A fresh, modifiable list as in Minecraft.
    public List<AABB> m_83299_() {
        // Boxes come back exactly as stored, while Minecraft builds its list from a voxel grid and
        // may merge or split them differently.
        return new ArrayList<>(boxes);
    }

    // The slice of the shape touching the face, stretched to 0..1 along the face's axis (Minecraft's SliceShape).
    public VoxelShape m_83263_(Direction face) {
        if (m_83281_() || this == Shapes.m_83144_()) {
            return this;
        }
        Direction.Axis axis = face.m_122434_();
        boolean spansAxis = boxes.stream().allMatch(b -> Math.abs(b.m_82340_(axis)) < EPSILON && Math.abs(b.m_82374_(axis) - 1.0) < EPSILON);
        if (spansAxis) {
            return this;
        }
        double at = face.m_122421_() == Direction.AxisDirection.POSITIVE ? 1.0 - EPSILON : EPSILON;
        List<AABB> slice = new ArrayList<>();
        for (AABB b : boxes) {
            if (b.m_82340_(axis) <= at && b.m_82374_(axis) > at) {
                slice.add(switch (axis) {
                    case X -> b.m_165880_(0.0).m_165891_(1.0);
                    case Y -> b.m_165887_(0.0).m_165893_(1.0);
                    case Z -> b.m_165889_(0.0).m_165895_(1.0);
                });
            }
        }
        return slice.isEmpty() ? Shapes.m_83040_() : new VoxelShape(slice);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
