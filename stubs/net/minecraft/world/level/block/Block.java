// Stand-in for the Minecraft class net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    // Global state ids in creation order (Minecraft's BLOCK_STATE_REGISTRY); air comes first.
    private static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private final BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        List<Property<?>> builder = new ArrayList<>();
        createBlockStateDefinition(builder);
        this.f_49792_ = new StateDefinition<>(this, builder, BlockState::new);
        this.defaultBlockState = f_49792_.m_61090_();
        // Every constructed block takes state ids here, registered or not, while Minecraft assigns
        // them when the block registry is filled.
        synchronized (BLOCK_STATE_REGISTRY) {
            for (BlockState state : f_49792_.m_61056_()) {
                STATE_IDS.put(state, BLOCK_STATE_REGISTRY.size());
                BLOCK_STATE_REGISTRY.add(state);
            }
        }
    }

    // Subclasses add their properties here (Minecraft passes a StateDefinition.Builder).
    protected void createBlockStateDefinition(List<Property<?>> builder) {
    }

    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    public static int m_49956_(@Nullable BlockState state) {
        Integer id = state == null ? null : STATE_IDS.get(state);
        return id == null ? 0 : id;
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
        if (!level.f_46443_) {
            for (ItemStack stack : state.m_60734_().getDrops(state)) {
                m_49840_(level, pos, stack);
            }
        }
    }

    // Spawns the stack as an item entity near the block centre.
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Minecraft also skips the drop when the doTileDrops game rule is off, and gives the item
        // its default pickup delay; this stub does neither.
        if (level.f_46443_ || stack.m_41619_()) {
            return;
        }
        RandomSource random = level.f_46441_;
        double half = EntityType.f_20461_.m_20679_() / 2.0;
        double x = pos.m_123341_() + 0.5 + (random.m_188500_() * 0.5 - 0.25);
        double y = pos.m_123342_() + 0.5 + (random.m_188500_() * 0.5 - 0.25) - half;
        double z = pos.m_123343_() + 0.5 + (random.m_188500_() * 0.5 - 0.25);
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
