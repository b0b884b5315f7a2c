// Stand-in for the Minecraft class net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final String name;
    private final Supplier<BlockState> legacyBlock;
    private final FluidState defaultState;

    // Readable: the stand-in's fluids are plain values; legacyBlock gives the block a source of this fluid becomes.
    public Fluid(String name, Supplier<BlockState> legacyBlock) {
        this.name = name;
        this.legacyBlock = legacyBlock;
        this.defaultState = new FluidState(this);
    }

    public FluidState m_76145_() {
        return defaultState;
    }

    BlockState legacyBlock() {
        return legacyBlock.get();
    }

    @Override
    public String toString() {
        return "Fluid{" + name + "}";
    }
}
