// Replaces the core library's class alnetro.realisticphysics.internal.physics.PhysicsHandlerFactory.
package alnetro.realisticphysics.internal.physics;

import net.minecraft.world.level.Level;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;

/** Supplied by a plug-in: creates its handler for each supported level. */
public interface PhysicsHandlerFactory {
    PhysicsHandler create(Level level, RPLevelAccessor rpLevel);

    boolean isLevelSupported(Level level);
}
