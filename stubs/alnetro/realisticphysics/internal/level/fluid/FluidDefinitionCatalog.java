// Replaces the core library's class alnetro.realisticphysics.internal.level.fluid.FluidDefinitionCatalog.
package alnetro.realisticphysics.internal.level.fluid;

/** Fluid physics are not modelled by the plug-in; the catalog is only passed through. */
public final class FluidDefinitionCatalog {

    public static final FluidDefinitionCatalog EMPTY = new FluidDefinitionCatalog();

    private FluidDefinitionCatalog() {
    }
}
