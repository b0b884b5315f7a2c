// Stand-in for the Minecraft class net.minecraft.world.level.block.TorchBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class TorchBlock extends Block {
    private static final double CENTER_MIN = 7.0 / 16.0;
    private static final double CENTER_MAX = 9.0 / 16.0;

    public TorchBlock(Properties properties) {
        super(properties);
    }

    // Block.canSupportCenter: the top face of the block below must cover the centre 2x2 pixels.
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        // Reads the collision shape, not Minecraft's support shape, and needs one box to cover the
        // centre alone.
        for (AABB box : level.m_8055_(below).m_60812_(level, below).m_83263_(Direction.UP).m_83299_()) {
            if (box.f_82288_ <= CENTER_MIN && box.f_82291_ >= CENTER_MAX && box.f_82290_ <= CENTER_MIN && box.f_82293_ >= CENTER_MAX) {
                return true;
            }
        }
        return false;
    }
}
