/*
 * Sets up the mod at load time. It registers the falling block entity type through a deferred
 * register on the mod event bus and hooks configuration loading to common setup and to each
 * server's about-to-start event. It also binds a client-only renderer to that entity type. The
 * logger and configuration manager are static, so other code reaches one shared instance through
 * the static accessors.
 */
package alnetro.rbp;

import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import alnetro.rbp.internal.client.renderer.RealisticFallingBlockRenderer;
import alnetro.rbp.internal.config.ConfigurationManager;
import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.realisticphysics.internal.util.logging.ModLogger;
import alnetro.realisticphysics.internal.util.logging.Slf4JLogger;

@Mod(RealisticBlockPhysics.MOD_ID)
public class RealisticBlockPhysics {
    public static final String MOD_ID = "rbp";
    private static final ModLogger LOGGER = new Slf4JLogger(LogUtils.getLogger());
    /**
     * Created once when the class loads; load() is called on it from the two lifecycle handlers
     * below.
     */
    private static final ConfigurationManager configManager = new ConfigurationManager();

    public static class EntityTypes {
        public static DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
        /**
         * The supplier runs only when the entity type registry event fires, after REGISTRY is
         * attached to the mod bus in the constructor; before that, get() on this object cannot
         * return a value.
         */
        public static final RegistryObject<EntityType<RealisticFallingBlockEntity>> FALLING_BLOCK = EntityTypes.REGISTRY.register("falling_block", () -> EntityType.Builder.<RealisticFallingBlockEntity> m_20704_(RealisticFallingBlockEntity::new, MobCategory.MISC).m_20717_(20).m_20712_("falling_block"));
    }

    public RealisticBlockPhysics() {
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        EntityTypes.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());

        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
        // Runs load() again before every server start, so configuration is reloaded for each
        // server, not only at game start.
        MinecraftForge.EVENT_BUS.addListener(this::onServerStarting);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        configManager.load();
    }

    private void onServerStarting(final ServerAboutToStartEvent event) {
        configManager.load();
    }

    public static ConfigurationManager configManager() {
        return configManager;
    }

    public static ModLogger getLogger() {
        return LOGGER;
    }


    /**
     * Forge registers this class on the mod bus on the physical client only, so the renderer class
     * is not referenced on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientBus {

        @SubscribeEvent
        public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(EntityTypes.FALLING_BLOCK.get(), RealisticFallingBlockRenderer::new);
        }
    }

}
