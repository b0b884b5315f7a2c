// Replaces the core library's class alnetro.realisticphysics.internal.physics.PhysicsCategory.
package alnetro.realisticphysics.internal.physics;

/** What a physics task works on. */
public enum PhysicsCategory {
    BLOCK;
}
