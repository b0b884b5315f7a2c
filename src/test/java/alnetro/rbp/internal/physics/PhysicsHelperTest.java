/*
 * Tests two geometric queries of the level's PhysicsHelper. The first asks whether a rotated
 * block's shape reaches the edge of its cell on a given side. The second asks how far a column of
 * stone extends up or down from a start position, optionally within a distance limit.
 */
package alnetro.rbp.internal.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

class PhysicsHelperTest {

    @BeforeAll
    @AfterAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    private static PhysicsHelper helper(TestWorld w) {
        return ((RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel()).physicsHelper();
    }

    @Test
    void aRotatedBlocksSideFacesAreMeasuredOnTheirWorldAxis() {
        TestWorld w = TestWorld.start();
        // the east half of the cell, facing east: it reaches the north and east edges, not the west one
        Block eastHalf = new Block(BlockBehaviour.Properties.of().shape(Block.m_49796_(8, 0, 0, 16, 16, 16))) {
            @Override
            protected void createBlockStateDefinition(List<Property<?>> builder) {
                // Adds the facing property so the state can be set to face east.
                builder.add(BlockStateProperties.f_61374_);
            }
        };
        BlockState state = eastHalf.m_49966_().m_61124_(BlockStateProperties.f_61374_, Direction.EAST);
        RPBlockContext context = new RPBlockContext(w.pos(0, 5, 0), state, null);
        assertTrue(helper(w).isBlockFaceAtEdge(context, Direction.NORTH));
        assertTrue(helper(w).isBlockFaceAtEdge(context, Direction.EAST));
        assertFalse(helper(w).isBlockFaceAtEdge(context, Direction.WEST));
    }

    @Test
    void aPillarSearchStopsAtItsMaximumDistance() {
        TestWorld w = TestWorld.start();
        // Ten stones from y 1 to y 10, set directly.
        for (int y = 1; y <= 10; y++) w.set(0, y, 0, Blocks.f_50069_);
        // With no limit, the top found is y 10.
        assertEquals(w.pos(0, 10, 0).m_123342_(), helper(w).getPillarMaxY(w.pos(0, 1, 0)));
        // A limit of 3 from y 1 stops at y 4: 1 + 3.
        assertEquals(w.pos(0, 4, 0).m_123342_(), helper(w).getPillarMaxY(w.pos(0, 1, 0), 3));
        // Down from y 5 with a limit of 2 stops at y 3: 5 − 2.
        assertEquals(w.pos(0, 3, 0).m_123342_(), helper(w).getPillarMinY(w.pos(0, 5, 0), 2));
    }
}
