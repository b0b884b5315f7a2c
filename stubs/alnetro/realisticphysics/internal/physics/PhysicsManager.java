// Replaces the core library's class alnetro.realisticphysics.internal.physics.PhysicsManager.
package alnetro.realisticphysics.internal.physics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;

import org.slf4j.LoggerFactory;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;
import alnetro.realisticphysics.internal.level.RPLevel;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.level.RPLevelPhysics;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog;
import alnetro.realisticphysics.internal.physics.task.TaskManager;
import alnetro.realisticphysics.internal.util.LevelUtil;
import alnetro.realisticphysics.internal.util.logging.ModLogger;
import alnetro.realisticphysics.internal.util.logging.Slf4JLogger;

/**
 * Keeps the plug-ins' handlers of every loaded level and drives them from the level and chunk
 * events; answers chunk priorities from player distance.
 */
public class PhysicsManager {

    private static final ModLogger LOGGER = new Slf4JLogger(LoggerFactory.getLogger(PhysicsManager.class));
    /** Chunks up to this chessboard distance from a player's chunk are HIGH. */
    public static final int HIGH_PRIORITY_RANGE = 2;

    private final List<RPBlockPhysicsPlugin> plugins = new ArrayList<>();
    private final Map<Level, LevelEntry> levels = new IdentityHashMap<>();

    private record Binding(RPLevel level, PhysicsHandler handler) {
    }

    private record LevelEntry(Level level, TaskManager taskManager, List<Binding> bindings) {
    }

    public synchronized void setPlugins(Collection<? extends RPBlockPhysicsPlugin> plugins) {
        this.plugins.clear();
        this.plugins.addAll(plugins);
    }

    public synchronized List<RPBlockPhysicsPlugin> plugins() {
        return List.copyOf(this.plugins);
    }

    /**
     * HIGH within HIGH_PRIORITY_RANGE chunks of the nearest player, MEDIUM within half the update
     * range, LOW within the update range, NONE beyond it (or without players).
     */
    public ChunkPriority getChunkPriority(RPLevelAccessor level, ChunkPos pos) {
        return getChunkPriority(level.players(), pos);
    }

    public ChunkPriority getChunkPriority(List<? extends Player> players, ChunkPos pos) {
        int range = RealisticPhysics.configManager().getConfig().main().performance().chunkUpdateRange();
        int nearest = Integer.MAX_VALUE;
        for (Player player : players) {
            nearest = Math.min(nearest, LevelUtil.chunkDistance(new ChunkPos(player.m_20183_()), pos));
        }
        if (nearest > range) {
            return ChunkPriority.NONE;
        }
        if (nearest <= HIGH_PRIORITY_RANGE) {
            return ChunkPriority.HIGH;
        }
        return nearest <= range / 2 ? ChunkPriority.MEDIUM : ChunkPriority.LOW;
    }

    /**
     * Creates the handler of each plug-in that supports the level, starts it and hands it the
     * chunks already loaded.
     */
    public synchronized void loadLevel(Level level) {
        if (level.m_5776_() || this.levels.containsKey(level)) {
            return;
        }
        TaskManager taskManager = new TaskManager(pos -> this.getChunkPriority(level.m_6907_(), pos),
                () -> RealisticPhysics.configManager().getConfig().main().performance().tasksPerTick());
        LevelEntry entry = new LevelEntry(level, taskManager, new ArrayList<>());
        // Registered first, so an unload still shuts down handlers started before a failure.
        this.levels.put(level, entry);
        double gravity = DefaultWorldDefinitions.forDimension(level.m_46472_().m_135782_()).physics().gravity();

        for (RPBlockPhysicsPlugin plugin : this.plugins) {
            PhysicsHandlerFactory factory = plugin.physicsHandlerFactory();
            if (!factory.isLevelSupported(level)) {
                continue;
            }
            BlockDefinitionCatalog catalog = plugin.blockCatalogFactory().create(level);
            RPLevel rpLevel = new RPLevel(level, new RPLevelPhysics(gravity,
                    catalog == null ? BlockDefinitionCatalog.EMPTY : catalog, FluidDefinitionCatalog.EMPTY), taskManager);
            PhysicsHandler handler = factory.create(level, rpLevel);
            entry.bindings().add(new Binding(rpLevel, handler));
            handler.start();
            for (LevelChunk chunk : List.copyOf(level.loadedChunks())) {
                handler.onChunkLoad(rpLevel.wrap(chunk));
            }
            LOGGER.info("Started {} for level {}.", plugin.getClass().getName(), level.m_46472_().m_135782_());
        }

        if (entry.bindings().isEmpty()) {
            this.levels.remove(level);
        }
    }

    /** Shuts the level's handlers down and forgets the level. */
    public synchronized void unloadLevel(Level level) {
        LevelEntry entry = this.levels.remove(level);
        if (entry == null) {
            return;
        }
        for (Binding binding : entry.bindings()) {
            binding.handler().shutdown();
            binding.level().markUnloaded();
        }
        entry.taskManager().clear();
    }

    public synchronized void loadChunk(Level level, LevelChunk chunk) {
        LevelEntry entry = this.levels.get(level);
        if (entry == null) {
            return;
        }
        for (Binding binding : entry.bindings()) {
            binding.handler().onChunkLoad(binding.level().wrap(chunk));
        }
    }

    /** Tells the handlers, drops the chunk's queued tasks and posts ChunkTasksClearedEvent. */
    public void unloadChunk(Level level, LevelChunk chunk) {
        ChunkPos pos = chunk.m_7697_();
        synchronized (this) {
            LevelEntry entry = this.levels.get(level);
            if (entry == null) {
                return;
            }
            for (Binding binding : entry.bindings()) {
                binding.handler().onChunkUnload(binding.level().wrap(chunk));
                binding.level().forgetChunk(pos);
            }
            entry.taskManager().clearChunk(pos);
        }
        MinecraftForge.EVENT_BUS.post(new ChunkTasksClearedEvent(pos));
    }

    /** Runs the level's queued tasks (end of the level tick). */
    public void tick(Level level) {
        TaskManager taskManager = this.taskManager(level);
        if (taskManager != null) {
            taskManager.tick();
        }
    }

    @Nullable
    public synchronized TaskManager taskManager(Level level) {
        LevelEntry entry = this.levels.get(level);
        return entry == null ? null : entry.taskManager();
    }

    /** The handlers running for the level (empty when none). */
    public synchronized List<PhysicsHandler> handlers(Level level) {
        LevelEntry entry = this.levels.get(level);
        return entry == null ? List.of() : entry.bindings().stream().map(Binding::handler).toList();
    }
}
