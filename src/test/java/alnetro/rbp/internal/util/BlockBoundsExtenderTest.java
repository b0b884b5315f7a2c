/*
 * Checks that extending collision boxes toward flagged faces stretches the step's top from 0.75 to
 * 1.0 and leaves the bottom box as it was.
 */
package alnetro.rbp.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

class BlockBoundsExtenderTest {

    @Test
    void aFlaggedFaceStretchesTheBoxNearestIt() {
        AABB bottom = new AABB(0.0, 0.0, 0.0, 1.0, 0.5, 1.0);
        // The step covers only the south half, z 0.5 to 1, and stops at y 0.75, so its top falls
        // short of the cell edge.
        AABB step = new AABB(0.0, 0.5, 0.5, 1.0, 0.75, 1.0);
        List<AABB> bounds = BlockBoundsExtender.extendBounds(new ArrayList<>(List.of(bottom, step)), Direction.DOWN, Direction.NORTH, true, false, true, false, false, false);
        // up reaches the step, the higher box; north reaches the bottom, which starts at z 0
        assertEquals(List.of(new AABB(0.0, 0.0, 0.0, 1.0, 0.5, 1.0), new AABB(0.0, 0.5, 0.5, 1.0, 1.0, 1.0)), bounds);
    }
}
