// Stand-in for the Minecraft class net.minecraft.world.level.block.BushBlock.
package net.minecraft.world.level.block;

public class BushBlock extends Block {
    public BushBlock(Properties properties) {
        // Unlike Minecraft, there is no soil check, so a bush survives on any block.
        super(properties.noCollission());
    }
}
