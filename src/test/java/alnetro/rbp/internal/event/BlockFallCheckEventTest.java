/*
 * Checks that BlockFallCheckEvent.Passed is posted only for a block that really falls, and with
 * NORMAL priority. A block placed at height 1 rests on the ground and posts nothing. A block
 * placed at height 3 above air is scheduled to fall, posts one event and lands at height 1.
 */
package alnetro.rbp.internal.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alnetro.rbp.TestWorld;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;

class BlockFallCheckEventTest {

    @BeforeAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    @Test
    void passedReachesSubscribersForABlockThatFalls() {
        TestWorld w = TestWorld.start();
        List<BlockFallCheckEvent.Passed> passed = new ArrayList<>();
        // The listener is added after start() has settled the world, so only the two placements
        // below can post events.
        MinecraftForge.EVENT_BUS.addListener((BlockFallCheckEvent.Passed e) -> passed.add(e));
        w.place(2, 1, 0, Blocks.f_50069_);
        w.place(4, 3, 0, Blocks.f_50069_);
        w.settle();
        assertEquals(List.of(w.pos(4, 3, 0)), passed.stream().map(e -> e.getBlockContext().pos()).toList());
        assertEquals(TaskPriority.NORMAL.ordinal(), passed.get(0).getPriority());
        assertEquals(Blocks.f_50069_, w.block(4, 1, 0));
    }
}
