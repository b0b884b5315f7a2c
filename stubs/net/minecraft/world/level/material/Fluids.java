// Stand-in for the Minecraft class net.minecraft.world.level.material.Fluids.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid("empty", () -> Blocks.f_50016_.m_49966_());
    public static final Fluid f_76193_ = new Fluid("water", () -> Blocks.f_49990_.m_49966_());

    private Fluids() {
    }
}
