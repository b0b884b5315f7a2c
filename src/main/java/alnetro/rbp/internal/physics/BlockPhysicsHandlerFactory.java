package alnetro.rbp.internal.physics;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.ModConfiguration;
import alnetro.rbp.internal.config.WorldDefinitionConfig;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.RBPLevelPhysics;
import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.rbp.internal.physics.engine.ConfigBasedPhysicsEngine;
import alnetro.rbp.internal.physics.engine.LegacyEngine;
import alnetro.rbp.internal.physics.engine.PhysicsEngine;
import alnetro.rbp.internal.physics.engine.PhysicsEngineBase;
import alnetro.rbp.internal.physics.engine.RealisticEngine;
import alnetro.rbp.internal.physics.engine.SimpleEngine;
import alnetro.realisticphysics.internal.level.RPLevelAccessor;
import alnetro.realisticphysics.internal.physics.PhysicsHandler;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

/**
 * Builds one handler per level, using the first world definition whose dimension list contains the
 * level's dimension id, else the main config's default world definition when one is set.
 */
public class BlockPhysicsHandlerFactory implements PhysicsHandlerFactory {
    private static final String REALISTIC_ENGINE_ID = "realistic";
    private static final String LEGACY_ENGINE_ID = "legacy";
    private static final String SIMPLE_ENGINE_ID = "simple";
    private static final String HAVOC_ENGINE_ID = "havoc";

    public PhysicsHandler create(Level mcLevel, RPLevelAccessor rpLevel) {
        ResourceLocation dimensionId = mcLevel.m_220362_().m_135782_();
        ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();

        // Find the world definition that matches the current dimension
        Optional<WorldDefinitionConfig.Model> worldDefConfig = this.findWorldDefinition(modConfig, dimensionId);
        // When no definition matches, create throws, whereas isLevelSupported returns false for
        // the same case.
        if (worldDefConfig.isEmpty()) {
            throw new RuntimeException("There is no world definition defined for the dimension '" + dimensionId + "'.");
        }

        // Disable chunk analysis in the world definition if it is disabled globally
        boolean globalChunkAnalysisEnabled = modConfig.main().chunkAnalysis().enabled();
        RBPWorldDefinition worldDef = worldDefConfig.get().worldDefinition();
        // The global switch can only turn analysis off. A world definition with analysis disabled
        // stays disabled even when it is enabled globally.
        if (!globalChunkAnalysisEnabled) {
            worldDef = worldDef.with(worldDef.chunkAnalysis().withEnabled(false));
        }

        // Resolve the specified physics engine
        PhysicsEngine physicsEngine = this.resolvePhysicsEngine(worldDef.physics().physicsEngine(), worldDef);

        // Initialise level
        RBPLevelPhysics levelPhysics = new RBPLevelPhysics(rpLevel.physics(), new ConfigBasedPhysicsEngine(physicsEngine), worldDef);
        return new BlockPhysicsHandler(mcLevel, new RBPLevel(mcLevel, rpLevel, levelPhysics));
    }

    public boolean isLevelSupported(Level level) {
        ResourceLocation dimensionId = level.m_220362_().m_135782_();
        ModConfiguration modConfig = RealisticBlockPhysics.configManager().getConfig();

        // A level is supported if it is associated with a world definition and physics are enabled for the world definition
        Optional<WorldDefinitionConfig.Model> worldDefConfig = this.findWorldDefinition(modConfig, dimensionId);
        // A dimension with no matching definition and no default counts as unsupported instead of
        // raising an error.
        return worldDefConfig.map(model -> model.worldDefinition().physicsEnabled()).orElse(false);
    }

    private Optional<WorldDefinitionConfig.Model> findWorldDefinition(ModConfiguration modConfig, ResourceLocation dimensionId) {
        // Ids are compared as strings. When several definitions list the same dimension, the first
        // in configuration order wins. An unlisted dimension gets the default world definition.
        return modConfig.worldDefinitions().stream()
                .filter(w -> w.dimensionIds().contains(dimensionId.toString()))
                .findFirst()
                .or(() -> modConfig.worldDefinitions().stream()
                        .filter(w -> modConfig.main().defaults().hasDefaultWorldDefinition()
                                && w.worldDefinition().name().equals(modConfig.main().defaults().defaultWorldDefinition()))
                        .findFirst());
    }

    /**
     * The engine id must match one of the cases exactly and case-sensitively; any other id throws.
     */
    private PhysicsEngine resolvePhysicsEngine(String engineId, RBPWorldDefinition worldDef) {
        return switch (engineId) {
            case REALISTIC_ENGINE_ID -> new RealisticEngine(worldDef);
            case LEGACY_ENGINE_ID -> new LegacyEngine(worldDef);
            case SIMPLE_ENGINE_ID -> new SimpleEngine();
            default -> throw new IllegalArgumentException("A block physics engine does not exist with ID '" + engineId + "'.");
        };
    }
}
