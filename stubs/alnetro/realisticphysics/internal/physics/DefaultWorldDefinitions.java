// Replaces the core library's class alnetro.realisticphysics.internal.physics.DefaultWorldDefinitions.
package alnetro.realisticphysics.internal.physics;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** The core's built-in dimensions; unknown dimensions use the overworld's physics. */
public final class DefaultWorldDefinitions {

    public static final WorldDefinition OVERWORLD = new WorldDefinition("minecraft:overworld", new WorldDefinition.Physics(9.81));
    public static final WorldDefinition THE_NETHER = new WorldDefinition("minecraft:the_nether", new WorldDefinition.Physics(9.81));
    public static final WorldDefinition THE_END = new WorldDefinition("minecraft:the_end", new WorldDefinition.Physics(9.81));

    private static final List<WorldDefinition> ALL = List.of(OVERWORLD, THE_NETHER, THE_END);

    private DefaultWorldDefinitions() {
    }

    public static WorldDefinition forDimension(ResourceLocation dimensionId) {
        String id = dimensionId.toString();
        for (WorldDefinition definition : ALL) {
            if (definition.dimensionId().equals(id)) {
                return definition;
            }
        }
        return OVERWORLD;
    }
}
