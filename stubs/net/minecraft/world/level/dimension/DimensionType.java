// Stand-in for the Minecraft class net.minecraft.world.level.dimension.DimensionType.
package net.minecraft.world.level.dimension;

/**
 * Holds only three of Minecraft's many components.
 */
public record DimensionType(boolean hasCeiling, int minY, int height) {
}
