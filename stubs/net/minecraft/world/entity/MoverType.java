// Stand-in for the Minecraft class net.minecraft.world.entity.MoverType.
package net.minecraft.world.entity;

public enum MoverType {
    /**
     * Only SELF here. Minecraft also has PLAYER, PISTON and shulker movers.
     */
    SELF
}
