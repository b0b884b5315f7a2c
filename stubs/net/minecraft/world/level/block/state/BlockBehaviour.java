// Stand-in for the Minecraft class net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    // Per-block behaviour, reached through the state (Minecraft's protected BlockBehaviour methods).
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos) {
        // One fixed shape serves every state of the block; Minecraft instead takes the collision
        // shape from the block's per-state getShape method.
        return properties.hasCollision ? properties.shape : Shapes.m_83040_();
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    // Called after the state at pos was replaced by newState; drops the block entity when the block changed.
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    // The loot table, reduced to "drops one of this item" (the block's own unless set otherwise).
    public List<ItemStack> getDrops(BlockState state) {
        if (properties.noLoot) {
            return List.of();
        }
        ResourceLocation item = properties.drops != null ? properties.drops : ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return item == null ? List.of() : List.of(new ItemStack(item, 1));
    }

    // Readable builder of block properties (Minecraft's BlockBehaviour.Properties).
    public static class Properties {
        VoxelShape shape = Shapes.m_83144_();
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;
        boolean isAir;
        boolean liquid;
        boolean replaceable;
        boolean noLoot;
        @Nullable
        ResourceLocation drops;

        public static Properties of() {
            return new Properties();
        }

        public Properties shape(VoxelShape shape) {
            this.shape = shape;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties noLootTable() {
            this.noLoot = true;
            return this;
        }

        public Properties drops(String itemId) {
            this.drops = new ResourceLocation(itemId);
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final ImmutableMap<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        protected abstract BlockState asState();

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_60795_() {
            return owner.properties.isAir;
        }

        public boolean m_247087_() {
            return owner.properties.replaceable;
        }

        public boolean m_278721_() {
            return owner.properties.liquid;
        }

        public boolean m_155947_() {
            return owner instanceof EntityBlock;
        }

        public boolean m_60710_(LevelReader level, BlockPos pos) {
            return owner.canSurvive(asState(), level, pos);
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.getCollisionShape(asState(), level, pos);
        }

        public SoundType m_60827_() {
            return owner.properties.soundType;
        }

        public FluidState m_60819_() {
            return owner.getFluidState(asState());
        }

        public boolean m_61138_(Property<?> property) {
            return values.containsKey(property);
        }

        public <T extends Comparable<T>> T m_61143_(Property<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner.m_49965_());
            }
            return property.m_61709_().cast(value);
        }

        public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
            Comparable<?> current = values.get(property);
            if (current == null) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner.m_49965_());
            }
            if (current.equals(value)) {
                return asState();
            }
            Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
            changed.put(property, value);
            BlockState state = owner.m_49965_().stateFor(changed);
            if (state == null) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
            }
            return state;
        }

        public ImmutableMap<Property<?>, Comparable<?>> m_61148_() {
            return values;
        }

        @Override
        public String toString() {
            if (values.isEmpty()) {
                return owner.toString();
            }
            return owner + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + name(e.getKey(), e.getValue()))
                    .collect(Collectors.joining(",", "[", "]"));
        }

        @SuppressWarnings("unchecked")
        private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
            return property.m_6940_((T) value);
        }
    }
}
