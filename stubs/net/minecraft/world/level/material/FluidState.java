// Stand-in for the Minecraft class net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    // Readable: the block this fluid leaves behind when the block holding it is removed (air when empty).
    public BlockState createLegacyBlock() {
        return fluid.legacyBlock();
    }

    @Override
    public String toString() {
        return "FluidState{" + fluid + "}";
    }
}
