// Stand-in for the Minecraft server: runs the host's part (mod loading, levels, ticks, player actions) as Minecraft and Forge do.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import com.mojang.logging.LogUtils;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.IModBusEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.Type;
import org.slf4j.Logger;

/**
 * The host. The constructor loads the mods as FML does (clean game bus, construct each @Mod class
 * with its own mod bus, register its @Mod.EventBusSubscriber classes for this dist, fill the
 * registries, common setup, and on a client: client setup and entity renderers). Then start(),
 * createLevel(), chunk loading, ticks and player actions post what Minecraft/Forge post.
 * Each new server starts from a clean MinecraftForge.EVENT_BUS (its listeners are cleared).
 */
public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final class LoadedMod {
        final String modId;
        final Class<?> modClass;
        final EventBus bus = new EventBus(type -> {
            if (!IModBusEvent.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("This bus only accepts subclasses of IModBusEvent, which " + type.getName() + " is not.");
            }
        });
        final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(bus);
        final ModFileScanData scanData;
        Object instance;

        LoadedMod(String modId, Class<?> modClass) {
            this.modId = modId;
            this.modClass = modClass;
            this.scanData = ModFileScanData.scan(modClass);
        }
    }

    private final Dist dist;
    private final List<LoadedMod> mods = new ArrayList<>();
    private final Map<ResourceKey<Level>, Level> levels = new LinkedHashMap<>();
    @Nullable
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private boolean running;
    private int tickCount;

    /** The game directory is the working directory, as for Minecraft (the mods write config/... relative to it). */
    public MinecraftServer(Dist dist, Class<?>... modClasses) {
        this.dist = dist;
        FMLEnvironment.dist = dist;
        FMLPaths.loadAbsolutePaths(Path.of(""));
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create the config directory", e);
        }
        ((EventBus) MinecraftForge.EVENT_BUS).clearListeners();
        ForgeRegistries.clearModEntries(); // the mods' entries of an earlier server are registered anew
        FMLJavaModLoadingContext.setActive(null);
        this.blockRenderDispatcher = dist.isClient() ? new BlockRenderDispatcher() : null;

        // Discovery: mod ids and scan data, known before any mod is constructed.
        Map<String, ModFileScanData> scanData = new LinkedHashMap<>();
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalArgumentException(modClass.getName() + " is not annotated with @Mod");
            if (scanData.containsKey(mod.value())) throw new IllegalArgumentException("Duplicate mod id " + mod.value());
            LoadedMod loaded = new LoadedMod(mod.value(), modClass);
            mods.add(loaded);
            scanData.put(loaded.modId, loaded.scanData);
        }
        ModList.of(scanData);

        for (LoadedMod mod : mods) constructMod(mod);

        // Registries, one event per registry posted to every mod in order (blocks before entity types).
        RegisterEvent blocks = new RegisterEvent(Registries.f_256747_, ForgeRegistries.BLOCKS);
        RegisterEvent entityTypes = new RegisterEvent(Registries.f_256939_, ForgeRegistries.ENTITY_TYPES);
        // Only blocks and entity types are registered here; FML posts a RegisterEvent for every
        // registry.
        for (RegisterEvent event : List.of(blocks, entityTypes)) {
            for (LoadedMod mod : mods) postToMod(mod, event);
        }

        // Posted to one mod after another, while FML dispatches this parallel event to the mods
        // concurrently.
        for (LoadedMod mod : mods) postToMod(mod, new FMLCommonSetupEvent());
        if (dist.isClient()) {
            for (LoadedMod mod : mods) postToMod(mod, new FMLClientSetupEvent());
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            for (LoadedMod mod : mods) postToMod(mod, renderers);
        }
        LOGGER.info("Loaded mods {} on {}", scanData.keySet(), dist);
    }

    // Constructs the mod with its loading context active, then registers its event bus subscribers.
    private void constructMod(LoadedMod mod) {
        FMLJavaModLoadingContext.setActive(mod.context);
        try {
            Constructor<?> constructor = mod.modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            mod.instance = constructor.newInstance();
            injectSubscribers(mod);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to create mod instance. ModID: " + mod.modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance. ModID: " + mod.modId, e);
        } finally {
            FMLJavaModLoadingContext.setActive(null);
        }
    }

    // As FML's AutomaticEventSubscriber: classes of the mod's scan data with @Mod.EventBusSubscriber for this mod and dist.
    private void injectSubscribers(LoadedMod mod) throws ClassNotFoundException {
        Type subscriberType = Type.getType(Mod.EventBusSubscriber.class);
        for (ModFileScanData.AnnotationData data : mod.scanData.getAnnotations()) {
            if (!subscriberType.equals(data.annotationType())) continue;
            ClassLoader loader = mod.modClass.getClassLoader();
            Class<?> clazz = Class.forName(data.clazz().getClassName(), false, loader);
            Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
            String modId = subscriber.modid().isEmpty() ? mod.modId : subscriber.modid();
            if (!modId.equals(mod.modId) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            LOGGER.debug("Auto-subscribing {} to {}", clazz.getName(), subscriber.bus());
            subscriber.bus().bus().get().register(Class.forName(clazz.getName(), true, loader));
        }
    }

    // Mod-bus events are posted with the mod's loading context active.
    private void postToMod(LoadedMod mod, Event event) {
        FMLJavaModLoadingContext.setActive(mod.context);
        try {
            mod.bus.post(event);
        } finally {
            FMLJavaModLoadingContext.setActive(null);
        }
    }

    /** Posts ServerAboutToStartEvent (before any level exists, as Minecraft does). */
    public void start() {
        if (running) throw new IllegalStateException("The server is already running");
        running = true;
        // Only this event is posted; Forge also posts ServerStartingEvent and ServerStartedEvent
        // as the server starts.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
    }

    /** Creates the (server-side) level of a dimension and posts LevelEvent.Load. */
    public Level createLevel(ResourceKey<Level> dimension) {
        if (levels.containsKey(dimension)) throw new IllegalStateException("Level already exists: " + dimension);
        Level level = new Level(dimension, false);
        levels.put(dimension, level);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        return level;
    }

    /**
     * Loads a chunk and posts ChunkEvent.Load; a loaded chunk is returned as is. Unloaded chunks are
     * not saved by the stand-in level, so every load makes a new (empty) chunk: newChunk is true.
     */
    public LevelChunk loadChunk(Level level, int chunkX, int chunkZ) {
        if (level.m_7232_(chunkX, chunkZ)) return level.m_6325_(chunkX, chunkZ);
        LevelChunk chunk = level.loadChunk(chunkX, chunkZ);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        return chunk;
    }

    /** Loads the square of chunks within radius around (chunkX, chunkZ). */
    public void loadChunks(Level level, int chunkX, int chunkZ, int radius) {
        for (int x = chunkX - radius; x <= chunkX + radius; x++) {
            for (int z = chunkZ - radius; z <= chunkZ + radius; z++) {
                loadChunk(level, x, z);
            }
        }
    }

    /** One server tick; per level: LevelTickEvent START, game time + 1, entity ticks, LevelTickEvent END. */
    public void tick() {
        // Always reports time left, unlike the server, which measures what remains of the tick's
        // time budget.
        BooleanSupplier haveTime = () -> true;
        // No ServerTickEvent is posted around the levels, unlike Forge, which posts its START and
        // END phases.
        for (Level level : List.copyOf(levels.values())) {
            LogicalSide side = level.f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER;
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(side, TickEvent.Phase.START, level, haveTime));
            level.advanceTime();
            level.tickEntities();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(side, TickEvent.Phase.END, level, haveTime));
        }
        tickCount++;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** A player breaks a block: BreakEvent, then (unless cancelled) the block is destroyed with drops. */
    public boolean breakBlock(Player player, BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        // Drops regardless of game mode or tool, unlike ServerPlayerGameMode, which gives none in
        // creative mode.
        return level.m_46961_(pos, true);
    }

    /**
     * An entity (or nothing) places a block, as Forge's item placement does: the block is set without
     * neighbour updates, EntityPlaceEvent is posted; if cancelled the old block (and block entity data)
     * is restored, otherwise the neighbours are notified (NeighborNotifyEvent). False if not placed.
     */
    public boolean placeBlock(@Nullable Entity entity, Level level, BlockPos pos, BlockState state) {
        BlockState old = level.m_8055_(pos);
        BlockEntity oldBlockEntity = level.m_7702_(pos);
        CompoundTag oldData = oldBlockEntity == null ? null : oldBlockEntity.m_187482_();
        if (!level.m_7731_(pos, state, 11 & ~1)) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, entity))) {
            level.m_7731_(pos, old, 2);
            BlockEntity restored = level.m_7702_(pos);
            if (oldData != null && restored != null) restored.m_142466_(oldData);
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(level, pos, level.m_8055_(pos), EnumSet.allOf(Direction.class), false));
        return true;
    }

    /**
     * An explosion, as Level.explode: ExplosionEvent.Start (cancelable), the blown blocks are computed,
     * ExplosionEvent.Detonate with them and the entities in reach, then the blocks are removed.
     */
    public Explosion explode(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(level, source, x, y, z, radius);
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, explosion))) return explosion;
        explosion.m_46061_();
        double reach = radius * 2.0;
        AABB area = new AABB(Math.floor(x - reach - 1), Math.floor(y - reach - 1), Math.floor(z - reach - 1),
                Math.floor(x + reach + 1), Math.floor(y + reach + 1), Math.floor(z + reach + 1));
        List<Entity> entities = new ArrayList<>(level.m_45933_(source, area));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, explosion, entities));
        explosion.m_46075_(true);
        return explosion;
    }

    /** A player right-clicks the top face of a block; true unless the event was cancelled. */
    public boolean rightClickBlock(Player player, BlockPos pos) {
        return rightClickBlock(player, pos, Direction.UP);
    }

    public boolean rightClickBlock(Player player, BlockPos pos, Direction face) {
        // Only the event is posted; Minecraft would then use the block or held item unless
        // cancelled.
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos, face));
    }

    /** Posts LevelEvent.Unload for each level and drops the levels. */
    public void stop() {
        // No ServerStoppingEvent, ServerStoppedEvent or ChunkEvent.Unload is posted, unlike Forge
        // on shutdown.
        for (Level level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        }
        levels.clear();
        running = false;
    }

    /** Client only: the block renderer given to entity renderers (it records what it draws). */
    public BlockRenderDispatcher blockRenderDispatcher() {
        if (blockRenderDispatcher == null) throw new IllegalStateException("No renderers on a dedicated server");
        return blockRenderDispatcher;
    }

    /** Client only: the renderer of an entity type, made from its registered provider (as the game does on reload). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> entityRenderer(EntityType<T> type) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(blockRenderDispatcher());
        return (EntityRenderer<T>) entityRenderers.computeIfAbsent(type, t -> {
            EntityRendererProvider<T> provider = (EntityRendererProvider<T>) EntityRenderers.providers().get(t);
            if (provider == null) throw new IllegalArgumentException("No renderer registered for " + t);
            return provider.m_174009_(context);
        });
    }
}
