// Replaces the core library's class alnetro.realisticphysics.internal.level.block.BlockDefinition.
package alnetro.realisticphysics.internal.level.block;

import net.minecraft.core.Direction;

/** The physical description of a group of blocks, looked up per block state in a catalog. */
public interface BlockDefinition {

    String getName();

    Physics physics();

    interface Physics {
        /** Mass in kilograms. */
        double mass();

        /** The weight the block can hold up, as a force. */
        int supportStrength();

        /** Extra support (0..1) when acting as a beam. */
        double beamStrength();

        boolean canAttach();

        boolean canAttachDiagonally();

        boolean canHang();

        double slideChance();

        double placementSlideModifier();

        double entityDamageScale();

        boolean breaksOnFalling();

        /** The force the block withstands before breaking. */
        int strength();

        boolean floatsOnLiquid();

        ExtendedCollisionBounds extendedCollisionBounds();

        /** Impact hardness of the block. */
        double hardness();
    }

    /**
     * Faces whose collision box counts as reaching the cell edge, relative to the block's own
     * orientation (a block facing north is unrotated).
     */
    record ExtendedCollisionBounds(boolean up, boolean down, boolean north, boolean east, boolean south, boolean west) {

        /** No face extended. */
        public ExtendedCollisionBounds() {
            this(false, false, false, false, false, false);
        }

        /** Vertical sets up and down, horizontal sets the four side faces. */
        public ExtendedCollisionBounds(boolean vertical, boolean horizontal) {
            this(vertical, vertical, horizontal, horizontal, horizontal, horizontal);
        }

        /** Whether the given block-relative face is extended. */
        public boolean evaluate(Direction face) {
            return switch (face) {
                case UP -> this.up;
                case DOWN -> this.down;
                case NORTH -> this.north;
                case EAST -> this.east;
                case SOUTH -> this.south;
                case WEST -> this.west;
            };
        }

        /** Every face extended: the block collides as a full cube. */
        public boolean isFullUnitCube() {
            return this.up && this.down && this.north && this.east && this.south && this.west;
        }
    }
}
