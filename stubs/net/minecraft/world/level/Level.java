// Stand-in for the Minecraft class net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

// One concrete level (server and client in one): blocks in loaded chunks, block entities, entities, time.
public class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    private static final ResourceKey<Registry<DimensionType>> DIMENSION_TYPE = ResourceKey.m_135788_(new ResourceLocation("dimension_type"));
    private static final int MAX_UPDATE_DEPTH = 512;

    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_end"));

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final ResourceKey<DimensionType> dimensionTypeId;
    private final DimensionType dimensionType;
    private final DamageSources damageSources = new DamageSources();
    private final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private List<BlockState> flatLayers = List.of();
    private long gameTime;

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this(dimension, isClientSide, dimension.m_135782_().hashCode());
    }

    public Level(ResourceKey<Level> dimension, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
        this.dimensionTypeId = ResourceKey.m_135785_(DIMENSION_TYPE, dimension.m_135782_());
        if (dimension.equals(f_46429_)) {
            this.dimensionType = new DimensionType(true, 0, 256);
        } else if (dimension.equals(f_46430_)) {
            this.dimensionType = new DimensionType(false, 0, 256);
        } else {
            this.dimensionType = new DimensionType(false, -64, 384);
        }
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<DimensionType> m_220362_() {
        return dimensionTypeId;
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    @Override
    public int m_141928_() {
        return dimensionType.height();
    }

    @Override
    public int m_141937_() {
        return dimensionType.minY();
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    // ---- blocks

    @Override
    public BlockState m_8055_(BlockPos pos) {
        LevelChunk chunk = isOutsideBuildHeight(pos.m_123342_()) ? null : m_46745_(pos);
        // Beyond the build height or in a chunk that is not loaded, the fallback state comes back
        // and nothing is loaded; Minecraft gives void air beyond the height and loads the chunk
        // otherwise.
        return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        LevelChunk chunk = isOutsideBuildHeight(pos.m_123342_()) ? null : m_46745_(pos);
        return chunk == null ? null : chunk.m_7702_(pos);
    }

    public void m_46747_(BlockPos pos) {
        LevelChunk chunk = m_46745_(pos);
        if (chunk != null) {
            chunk.removeBlockEntity(pos);
        }
    }

    // Readable: a block entity's data changed (Minecraft marks its chunk unsaved).
    public void blockEntityChanged(BlockPos pos) {
        LevelChunk chunk = m_46745_(pos);
        if (chunk != null) {
            chunk.setUnsaved(true);
        }
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, MAX_UPDATE_DEPTH);
    }

    private boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        LevelChunk chunk = isOutsideBuildHeight(pos.m_123342_()) ? null : m_46745_(pos);
        if (chunk == null) {
            return false;
        }
        // Of the flag bits only 1, 16 and 64 are read; Minecraft's 2 (send to clients) and light
        // updates have no effect here.
        BlockState old = chunk.setBlockState(pos, state, (flags & 64) != 0);
        if (old == null) {
            return false;
        }
        if ((flags & 1) != 0) {
            // Forge's neighbour notification; cancelling it would only stop neighbour updates, which the stand-in does not run.
            MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(this, pos, m_8055_(pos), EnumSet.allOf(Direction.class), false));
        }
        if ((flags & 16) == 0 && recursionLeft > 0) {
            updateNeighbourShapes(pos, recursionLeft - 1);
        }
        return true;
    }

    // Neighbours that can no longer stay (a torch that lost its support) break and drop, as Block.updateOrDestroy.
    private void updateNeighbourShapes(BlockPos pos, int recursionLeft) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(dir);
            BlockState state = m_8055_(neighbour);
            // Neighbours are only checked for whether they can stay and are never reshaped, so
            // fences or stairs do not reconnect as Minecraft's shape updates make them.
            if (!state.m_60795_() && !state.m_60710_(this, neighbour)) {
                destroyBlock(neighbour, true, recursionLeft);
            }
        }
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, MAX_UPDATE_DEPTH);
    }

    private boolean destroyBlock(BlockPos pos, boolean dropBlock, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        FluidState fluid = m_6425_(pos);
        m_46796_(2001, pos, Block.m_49956_(state));
        if (dropBlock) {
            Block.m_49950_(state, this, pos);
        }
        // Container contents are dropped by the block's removal hook (ChestBlock) when the state is replaced.
        return setBlock(pos, fluid.createLegacyBlock(), 3, recursionLeft);
    }

    // ---- chunks

    private static long chunkKey(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        return chunks.containsKey(chunkKey(chunkX, chunkZ));
    }

    @Override
    @Nullable
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        // Null for a chunk not loaded through loadChunk; Minecraft's getChunk would load it
        // instead.
        return chunks.get(chunkKey(chunkX, chunkZ));
    }

    @Nullable
    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    // Host loop: chunks created from now on are generated flat, these layers from the bottom of the world up.
    public void setFlatLayers(List<BlockState> layers) {
        this.flatLayers = List.copyOf(layers);
    }

    // Host loop: creates a chunk (empty, or flat layers), or returns the loaded one.
    public LevelChunk loadChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(chunkKey(chunkX, chunkZ), k -> {
            LevelChunk chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
            chunk.generateLayers(flatLayers);
            return chunk;
        });
    }

    public Collection<LevelChunk> loadedChunks() {
        return List.copyOf(chunks.values());
    }

    // ---- entities

    @Override
    public boolean m_7967_(Entity entity) {
        // No Forge join event is posted and no UUID check is made, unlike Minecraft's server
        // level; a removed entity or one of another level is refused.
        if (entity.m_213877_() || entity.m_9236_() != this || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    @Override
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) {
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public List<Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    // Host loop: ticks every entity once (those in unloaded chunks wait); entities added meanwhile tick next time.
    public void tickEntities() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) {
                continue;
            }
            BlockPos pos = entity.m_20183_();
            if (!m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4)) {
                continue;
            }
            entity.f_19854_ = entity.m_20185_();
            entity.f_19855_ = entity.m_20186_();
            entity.f_19856_ = entity.m_20189_();
            entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }

    // Host loop: one game tick passes.
    public void advanceTime() {
        // Only game time advances; there is no day time, which Minecraft moves along with it.
        gameTime++;
    }

    // ---- misc

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
        // Particles and sounds of the event are the client's; a server has nothing to do.
    }

    @Override
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Nobody listens in the stand-in.
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry) {
        IForgeRegistry<?> forgeRegistry;
        if (registry.equals(Registries.f_256747_)) {
            forgeRegistry = ForgeRegistries.BLOCKS;
        } else if (registry.equals(Registries.f_256939_)) {
            forgeRegistry = ForgeRegistries.ENTITY_TYPES;
        } else {
            // Only the block and entity-type registries are served; any other key throws here,
            // where Minecraft's level looks it up in its registry access.
            throw new IllegalStateException("Missing registry: " + registry);
        }
        return key -> Optional.ofNullable((T) forgeRegistry.getValue(key.m_135782_()));
    }

    @Override
    public String toString() {
        // Names the dimension, where Minecraft's server level shows the world's save name.
        return "Level[" + dimension.m_135782_() + "]";
    }
}
