// Stand-in for the Minecraft class net.minecraft.world.level.block.SlabBlock.
package net.minecraft.world.level.block;

// Bottom slabs only (no type property).
public class SlabBlock extends Block {
    public SlabBlock(Properties properties) {
        super(properties.shape(Block.m_49796_(0.0, 0.0, 0.0, 16.0, 8.0, 16.0)));
    }
}
