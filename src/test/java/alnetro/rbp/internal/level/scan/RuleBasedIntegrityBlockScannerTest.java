package alnetro.rbp.internal.level.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import alnetro.rbp.TestWorld;

class RuleBasedIntegrityBlockScannerTest {
    private static final Block AIR = Blocks.f_50016_, STONE = Blocks.f_50069_, SAND = Blocks.f_49992_;

    @BeforeAll
    static void defaults() {
        TestWorld.resetConfig();
    }

    @Test
    void stoneReachesNineBlocksOutAndHangsWhereSandCannot() {
        TestWorld w = TestWorld.start();
        for (int y = 1; y <= 3; y++) w.place(0, y, 0, STONE);
        for (int x = 1; x <= 10; x++) w.place(x, 3, 0, STONE);
        w.settle();
        // stone carries 147150, its weight is 15696 a block: the tenth block out costs too much
        assertEquals(STONE, w.block(9, 3, 0));
        assertEquals(AIR, w.block(10, 3, 0));
        w.place(4, 2, 0, STONE);
        w.place(2, 2, 0, SAND);
        w.place(-1, 3, 0, SAND);
        w.settle();
        assertEquals(STONE, w.block(4, 2, 0));
        assertEquals(SAND, w.block(2, 1, 0));
        assertEquals(SAND, w.block(-1, 1, 0));
    }
}
