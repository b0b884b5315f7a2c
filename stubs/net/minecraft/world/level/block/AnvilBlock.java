// Stand-in for the Minecraft class net.minecraft.world.level.block.AnvilBlock.
package net.minecraft.world.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike Minecraft's anvil, this one has no menu, landing sound or falling damage.
 */
public class AnvilBlock extends FallingBlock {
    public AnvilBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> builder) {
        builder.add(BlockStateProperties.f_61374_);
    }

    // anvil -> chipped anvil -> damaged anvil -> gone (null); the facing is kept.
    @Nullable
    public static BlockState m_48824_(BlockState state) {
        Block next;
        if (state.m_60713_(Blocks.f_50322_)) {
            next = Blocks.f_50323_;
        } else if (state.m_60713_(Blocks.f_50323_)) {
            next = Blocks.f_50324_;
        } else {
            return null;
        }
        return next.m_49966_().m_61124_(BlockStateProperties.f_61374_, state.m_61143_(BlockStateProperties.f_61374_));
    }
}
