/*
 * Builds or widens a list of boxes in unit block space for the requested faces of a block. When
 * boxes already exist, each requested face stretches the one box that already reaches farthest
 * toward it, with directions taken from the given vertical and horizontal directions. Otherwise a
 * thin 0.02-thick slab is made for each requested face, with corners joined where two requested
 * faces meet.
 */
package alnetro.rbp.internal.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class BlockBoundsExtender {

    public static List<AABB> extendBounds(List<AABB> aabbs, Direction vRelative, Direction hRelative, boolean up, boolean down, boolean north, boolean east, boolean south, boolean west) {
        // Extend existing bounds, or build new ones when there are none
        if (!aabbs.isEmpty()) {
            return extendFromExisting(aabbs, vRelative, hRelative, up, down, north, east, south, west);
        } else {
            return extendFromEmpty(up, down, north, east, south, west);
        }
    }

    private static List<AABB> extendFromExisting(List<AABB> aabbs, Direction vRelative, Direction hRelative, boolean up, boolean down, boolean north, boolean east, boolean south, boolean west) {
        // The down face uses vRelative and the north face uses hRelative directly; the other four
        // faces use these derived directions.
        Direction upDir = vRelative.m_122424_();
        Direction eastDir = hRelative.m_122427_();
        Direction southDir = hRelative.m_122424_();
        Direction westDir = hRelative.m_122428_();

        // Add new faces
        if (up) {
            // Each face extends a single box, the one found by getFarthestBound, replaced at its
            // index; several flags can hit the same box in turn.
            int index = getFarthestBound(aabbs, upDir);
            aabbs.set(index, extendAABB(aabbs.get(index), upDir));
        }
        if (down) {
            int index = getFarthestBound(aabbs, vRelative);
            aabbs.set(index, extendAABB(aabbs.get(index), vRelative));
        }
        if (north) {
            int index = getFarthestBound(aabbs, hRelative);
            aabbs.set(index, extendAABB(aabbs.get(index), hRelative));
        }
        if (east) {
            int index = getFarthestBound(aabbs, eastDir);
            aabbs.set(index, extendAABB(aabbs.get(index), eastDir));
        }
        if (south) {
            int index = getFarthestBound(aabbs, southDir);
            aabbs.set(index, extendAABB(aabbs.get(index), southDir));
        }
        if (west) {
            int index = getFarthestBound(aabbs, westDir);
            aabbs.set(index, extendAABB(aabbs.get(index), westDir));
        }
        return aabbs;
    }

    // Build thin face bounds from scratch, joining corners where two faces meet
    private static List<AABB> extendFromEmpty(boolean up, boolean down, boolean north, boolean east, boolean south, boolean west) {
        // A corner flag is true only when both faces are requested, and it makes the slab reach
        // 0.0 or 1.0 on that side instead of stopping 0.02 short. For example, up with north gives
        // an up slab whose north edge starts at 0.0.
        boolean upNorth = up && north;
        boolean upEast = up && east;
        boolean upSouth = up && south;
        boolean upWest = up && west;
        boolean downNorth = down && north;
        boolean downEast = down && east;
        boolean downSouth = down && south;
        boolean downWest = down && west;
        boolean northEast = north && east;
        boolean northWest = north && west;
        boolean southEast = south && east;
        boolean southWest = south && west;

        // Presizes the list to the number of requested faces; with no flags set, the result is an
        // empty list.
        int count = (up ? 1 : 0) + (down ? 1 : 0) + (north ? 1 : 0) + (east ? 1 : 0) + (south ? 1 : 0) + (west ? 1 : 0);
        List<AABB> aabbs = new ArrayList<>(count);

        if (up) {
            aabbs.add(new AABB(
                    upWest ? 0.0 : 0.02, 0.98, upNorth ? 0.0 : 0.02,
                    upEast ? 1.0 : 0.98, 1, upSouth ? 1.0 : 0.98));
        }
        if (down) {
            aabbs.add(new AABB(
                    downWest ? 0.0 : 0.02, 0.0, downNorth ? 0.0 : 0.02,
                    downEast ? 1.0 : 0.98, 0.02, downSouth ? 1.0 : 0.98));
        }
        if (north) {
            aabbs.add(new AABB(northWest ? 0.0 : 0.02, 0.02, 0.0,
                    northEast ? 1.0 : 0.98, 0.98, 0.02));
        }
        // The east and west slabs keep fixed 0.02 to 0.98 extents on the other axes; only the up,
        // down, north and south slabs read the corner flags.
        if (east) {
            aabbs.add(new AABB(1.0, 0.02, 0.02,
                    0.98, 0.98, 0.98));
        }
        if (south) {
            aabbs.add(new AABB(southWest ? 0.0 : 0.02, 0.02, 0.98,
                    southEast ? 1.0 : 0.98, 0.98, 1.0));
        }
        if (west) {
            aabbs.add(new AABB(0.0, 0.02, 0.02,
                    0.02, 0.98, 0.98));
        }

        return aabbs;
    }

    private static AABB extendAABB(AABB aabb, Direction direction) {
        // DOWN, NORTH and WEST pass 0.0, and UP, EAST and SOUTH pass 1.0, the limits of the unit
        // space used by extendFromEmpty. The switch covers all six constants, so no default is
        // needed.
        return switch (direction) {
            case DOWN -> aabb.m_165887_(0.0);
            case UP -> aabb.m_165893_(1.0);
            case NORTH -> aabb.m_165889_(0.0);
            case EAST -> aabb.m_165891_(1.0);
            case SOUTH -> aabb.m_165895_(1.0);
            case WEST -> aabb.m_165880_(0.0);
        };
    }

    private static int getFarthestBound(List<AABB> aabbs, Direction face) {
        assert aabbs.size() > 0;
        // With one box there is nothing to compare. The assert only runs when assertions are
        // enabled, but extendBounds never reaches this with an empty list.
        if (aabbs.size() == 1) {
            return 0;
        }
        // For positive faces the step is 1 and the target is the max coordinate; for negative
        // faces it is -1 and the target is the min coordinate, which lies nearest -1 as it does 0.
        int step = face.m_122421_().m_122540_();
        Double bestLimit = null;
        int best = -1;

        for (int i = 0; i < aabbs.size(); i++) {
            AABB bounds = aabbs.get(i);
            double limit = getBoundsLimit(bounds, face);

            // bestLimit is only unboxed after best has been set, since the first iteration
            // short-circuits.
            if (best == -1 || Math.abs(step - limit) < Math.abs(step - bestLimit)) {
                best = i;
                bestLimit = limit;
            }
        }

        return best;
    }

    private static double getBoundsLimit(AABB bounds, Direction face) {
        // Picks which of the two per-axis accessors to read by the face's axis direction, matching
        // the sign of step in getFarthestBound.
        if (face.m_122421_().equals(Direction.AxisDirection.POSITIVE)) {
            return bounds.m_82374_(face.m_122434_());
        } else {
            return bounds.m_82340_(face.m_122434_());
        }
    }

}
