// Stand-in for the Minecraft class net.minecraft.world.level.block.state.properties.BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final DirectionProperty f_61374_ = DirectionProperty.create("facing", d -> d.m_122434_().m_122479_());

    private BlockStateProperties() {
    }
}
