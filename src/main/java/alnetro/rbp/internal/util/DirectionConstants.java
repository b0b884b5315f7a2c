/*
 * Holds fixed groups of ExtendedDirection values for iteration.
 */
package alnetro.rbp.internal.util;

import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class DirectionConstants {

    /**
     * Both horizontal groups run clockwise starting from north; HORIZONTAL is the adjacent group
     * followed by the diagonal group in the same order.
     */
    public static final ExtendedDirection[] HORIZONTAL_ADJACENT = new ExtendedDirection[]{ExtendedDirection.NORTH, ExtendedDirection.EAST, ExtendedDirection.SOUTH, ExtendedDirection.WEST};
    public static final ExtendedDirection[] HORIZONTAL_DIAGONAL = new ExtendedDirection[]{ExtendedDirection.NORTH_EAST, ExtendedDirection.SOUTH_EAST, ExtendedDirection.SOUTH_WEST, ExtendedDirection.NORTH_WEST};
    public static final ExtendedDirection[] HORIZONTAL = new ExtendedDirection[]{ExtendedDirection.NORTH, ExtendedDirection.EAST, ExtendedDirection.SOUTH, ExtendedDirection.WEST, ExtendedDirection.NORTH_EAST, ExtendedDirection.SOUTH_EAST, ExtendedDirection.SOUTH_WEST, ExtendedDirection.NORTH_WEST};
    /**
     * Seventeen directions: the four adjacent sides, straight down, the four horizontal diagonals,
     * then the four down-and-side and four down-and-diagonal directions; none point upward.
     */
    public static final ExtendedDirection[] STABILITY_CHECK = new ExtendedDirection[]{
            ExtendedDirection.NORTH,
            ExtendedDirection.EAST,
            ExtendedDirection.SOUTH,
            ExtendedDirection.WEST,
            ExtendedDirection.DOWN,
            ExtendedDirection.NORTH_EAST,
            ExtendedDirection.SOUTH_EAST,
            ExtendedDirection.SOUTH_WEST,
            ExtendedDirection.NORTH_WEST,
            ExtendedDirection.DOWN_NORTH,
            ExtendedDirection.DOWN_EAST,
            ExtendedDirection.DOWN_SOUTH,
            ExtendedDirection.DOWN_WEST,
            ExtendedDirection.DOWN_NORTH_EAST,
            ExtendedDirection.DOWN_SOUTH_EAST,
            ExtendedDirection.DOWN_SOUTH_WEST,
            ExtendedDirection.DOWN_NORTH_WEST};

}
