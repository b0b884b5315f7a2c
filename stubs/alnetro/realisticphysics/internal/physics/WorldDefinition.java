// Replaces the core library's class alnetro.realisticphysics.internal.physics.WorldDefinition.
package alnetro.realisticphysics.internal.physics;

/** The core's physical settings of a dimension. */
public record WorldDefinition(String dimensionId, Physics physics) {

    /** @param gravity gravitational acceleration in m/s² */
    public record Physics(double gravity) {
    }
}
