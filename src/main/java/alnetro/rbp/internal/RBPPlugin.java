/*
 * Exposes this mod's physics handler factory and block definition catalog factory to the realistic
 * physics plugin framework.
 */
package alnetro.rbp.internal;

import alnetro.rbp.internal.level.block.RBPBlockDefinitionCatalogFactory;
import alnetro.rbp.internal.physics.BlockPhysicsHandlerFactory;
import alnetro.realisticphysics.internal.RPBlockPhysicsPlugin;
import alnetro.realisticphysics.internal.RPModPluginSubscriber;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

/**
 * Implementation of {@link RPBlockPhysicsPlugin} for the Realistic Block Physics mod.
 */
@RPModPluginSubscriber
public class RBPPlugin implements RPBlockPhysicsPlugin {
	/**
	 * Static, so every plugin instance hands back the same two factory objects instead of building
	 * new ones per call.
	 */
	private final static PhysicsHandlerFactory PHYSICS_HANDLER_FACTORY = new BlockPhysicsHandlerFactory();
	private final static RBPBlockDefinitionCatalogFactory BLOCK_DEFINITION_CATALOG_FACTORY = new RBPBlockDefinitionCatalogFactory();

	@Override
	public PhysicsHandlerFactory physicsHandlerFactory() {
		return PHYSICS_HANDLER_FACTORY;
	}

	/**
	 * The declared return type widens the RBP-specific factory to the framework's interface.
	 */
	@Override
	public BlockDefinitionCatalogFactory blockCatalogFactory() {
		return BLOCK_DEFINITION_CATALOG_FACTORY;
	}
}
