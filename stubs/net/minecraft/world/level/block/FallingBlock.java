// Stand-in for the Minecraft class net.minecraft.world.level.block.FallingBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

// No scheduled ticks here, so the stand-in's sand and gravel do not fall by themselves.
public class FallingBlock extends Block {
    public FallingBlock(Properties properties) {
        super(properties);
    }

    public static boolean m_53241_(BlockState state) {
        // Minecraft also counts fire as free; this stub does not.
        return state.m_60795_() || state.m_278721_() || state.m_247087_();
    }
}
