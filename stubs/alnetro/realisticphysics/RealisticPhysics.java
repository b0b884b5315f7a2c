// Replaces the core library's class alnetro.realisticphysics.RealisticPhysics.
package alnetro.realisticphysics;

import java.lang.annotation.ElementType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.objectweb.asm.Type;
import org.slf4j.LoggerFactory;

import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.RPModPluginSubscriber;
import alnetro.realisticphysics.internal.config.ConfigurationManager;
import alnetro.realisticphysics.internal.physics.PhysicsManager;
import alnetro.realisticphysics.internal.util.logging.ModLogger;
import alnetro.realisticphysics.internal.util.logging.Slf4JLogger;

/**
 * The core mod: loads its configuration and the plug-ins on common setup, then runs the
 * plug-ins' physics handlers for each loaded level.
 */
@Mod(RealisticPhysics.MOD_ID)
public class RealisticPhysics {

    public static final String MOD_ID = "realisticphysics";
    private static final ModLogger LOGGER = new Slf4JLogger(LoggerFactory.getLogger(RealisticPhysics.class));

    // Usable before the mod is constructed; each construction (a new server) starts afresh.
    private static volatile ConfigurationManager configManager = new ConfigurationManager();
    private static volatile PhysicsManager physicsManager = new PhysicsManager();

    public RealisticPhysics() {
        configManager = new ConfigurationManager();
        physicsManager = new PhysicsManager();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::onCommonSetup);

        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        forgeBus.addListener(EventPriority.NORMAL, false, ServerAboutToStartEvent.class, e -> configManager.load());
        forgeBus.addListener(EventPriority.NORMAL, false, LevelEvent.Load.class, this::onLevelLoad);
        forgeBus.addListener(EventPriority.NORMAL, false, LevelEvent.Unload.class, this::onLevelUnload);
        forgeBus.addListener(EventPriority.NORMAL, false, ChunkEvent.Load.class, this::onChunkLoad);
        forgeBus.addListener(EventPriority.NORMAL, false, ChunkEvent.Unload.class, this::onChunkUnload);
        forgeBus.addListener(EventPriority.NORMAL, false, TickEvent.LevelTickEvent.class, this::onLevelTick);
    }

    public static ConfigurationManager configManager() {
        return configManager;
    }

    public static PhysicsManager physicsManager() {
        return physicsManager;
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        configManager.load();
        physicsManager.setPlugins(discoverPlugins());
    }

    private void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof Level level) {
            physicsManager.loadLevel(level);
        }
    }

    private void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof Level level) {
            physicsManager.unloadLevel(level);
        }
    }

    private void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel() instanceof Level level && event.getChunk() instanceof LevelChunk chunk) {
            physicsManager.loadChunk(level, chunk);
        }
    }

    private void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel() instanceof Level level && event.getChunk() instanceof LevelChunk chunk) {
            physicsManager.unloadChunk(level, chunk);
        }
    }

    private void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            physicsManager.tick(event.level);
        }
    }

    /** Instantiates every class annotated with @RPModPluginSubscriber in the loaded mods. */
    public static List<RPBlockPhysicsPlugin> discoverPlugins() {
        Type annotation = Type.getType(RPModPluginSubscriber.class);
        Set<String> classNames = new LinkedHashSet<>();
        for (ModFileScanData scanData : ModList.get().getAllScanData()) {
            for (ModFileScanData.AnnotationData data : scanData.getAnnotations()) {
                if (annotation.equals(data.annotationType()) && data.targetType() == ElementType.TYPE) {
                    classNames.add(data.clazz().getClassName());
                }
            }
        }

        List<RPBlockPhysicsPlugin> plugins = new ArrayList<>();
        for (String className : classNames) {
            try {
                Class<?> type = Class.forName(className, true, RealisticPhysics.class.getClassLoader());
                if (!RPBlockPhysicsPlugin.class.isAssignableFrom(type)) {
                    LOGGER.warn("{} is annotated with @RPModPluginSubscriber but is not a plug-in; skipped.", className);
                    continue;
                }
                plugins.add((RPBlockPhysicsPlugin) type.getDeclaredConstructor().newInstance());
                LOGGER.info("Loaded physics plug-in {}.", className);
            } catch (ReflectiveOperationException | LinkageError e) {
                LOGGER.error("Could not load physics plug-in {}.", className, e);
            }
        }
        return plugins;
    }
}
