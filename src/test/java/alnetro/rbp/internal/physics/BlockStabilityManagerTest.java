/*
 * Shows that a block with a pending FALL stops counting as support. A stone arm attached to a
 * pillar top drops once FALL is scheduled for that top, while the top itself rests on its base and
 * stays.
 */
package alnetro.rbp.internal.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;

class BlockStabilityManagerTest {

    @BeforeAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    @Test
    void blockScheduledToFallNoLongerHoldsItsNeighbours() {
        TestWorld w = TestWorld.start();
        w.place(3, 1, 0, Blocks.f_50069_);
        w.place(3, 2, 0, Blocks.f_50069_);
        w.place(4, 2, 0, Blocks.f_50069_);
        w.settle();
        assertEquals(Blocks.f_50069_, w.block(4, 2, 0), "attached to the pillar");
        // The pillar top still rests on its base, so its FALL keeps failing and it stays scheduled.
        RBPLevel level = (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
        // Scheduled by hand through the level's scheduler, with no world event involved.
        level.blockOperationScheduler().schedule(BlockOperation.FALL, level.getBlockContext(w.pos(3, 2, 0)));
        w.settle();
        assertEquals(Blocks.f_50069_, w.block(3, 2, 0));
        assertEquals(Blocks.f_50016_, w.block(4, 2, 0));
        // The arm lands one row down, on the ground beside the pillar.
        assertEquals(Blocks.f_50069_, w.block(4, 1, 0));
    }
}
