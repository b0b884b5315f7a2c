// Stand-in for the Forge class net.minecraftforge.fluids.IFluidBlock.
package net.minecraftforge.fluids;

/** Implemented by fluid blocks of mods (no member is used here). */
public interface IFluidBlock {
}
