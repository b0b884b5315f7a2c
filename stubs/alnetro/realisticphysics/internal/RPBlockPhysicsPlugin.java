// Replaces the core library's class alnetro.realisticphysics.internal.RPBlockPhysicsPlugin.
package alnetro.realisticphysics.internal;

import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory;
import alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory;

/** A block physics plug-in: its handlers and block catalogs are created per level. */
public interface RPBlockPhysicsPlugin {
    PhysicsHandlerFactory physicsHandlerFactory();

    BlockDefinitionCatalogFactory blockCatalogFactory();
}
