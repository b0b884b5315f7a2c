/*
 * Runs the realistic engine on fixed structures, changing one setting per comparison: crushing,
 * the legacy engine, cave strengthening and diagonal connections. startWith stops a first world,
 * edits one config line and starts a new world that reads it. loadGlass and openCave each build
 * their structure and return the block left at the point under test.
 */
package alnetro.rbp.internal.physics.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import alnetro.rbp.TestWorld;

class RealisticEngineTest {
    private static final Block AIR = Blocks.f_50016_, STONE = Blocks.f_50069_, GLASS = Blocks.f_50058_, PLANKS = Blocks.f_50705_;
    private static final String MAIN = "rbp/rbp-common.toml", OVERWORLD = "rbp/world_definitions/overworld.toml";

    @BeforeEach
    void defaults() {
        TestWorld.resetConfig();
    }

    @AfterAll
    static void cleanUp() {
        TestWorld.resetConfig();
    }

    @Test
    void aLoadHeavierThanTheStrengthCrushesOnlyWhenCrushingIsOn() {
        // Under the default config the glass gives way, and the stone above settles into its cell.
        assertEquals(STONE, loadGlass(TestWorld.start()));
        // With crushing off, the fourth stone cannot break the glass.
        assertEquals(GLASS, loadGlass(startWith(MAIN, "BlocksCanBeCrushed = true", "BlocksCanBeCrushed = false")));
    }

    @Test
    void theLegacyEngineCarriesAnyLoad() {
        // The legacy engine holds the four stones without crushing the glass.
        assertEquals(GLASS, loadGlass(startWith(OVERWORLD, "PhysicsEngine = \"realistic\"", "PhysicsEngine = \"legacy\"")));
    }

    @Test
    void aCaveCeilingHoldsOnlyWithStrengthening() {
        // By default the ceiling holds and the broken cell stays air.
        assertEquals(AIR, openCave(TestWorld.start()));
        // With StrengthenFactor 0 the ceiling falls into the hole, so stone fills it.
        assertEquals(STONE, openCave(startWith(OVERWORLD, "StrengthenFactor = 3", "StrengthenFactor = 0")));
    }

    @Test
    void onlyWoodConnectsDiagonallyAlongAnEdgeAndOnlyWhenEnabled() {
        TestWorld w = TestWorld.start();
        // At z 0 the planks touch along an edge, at z 3 and z 4 only at a corner, and at z 6 the
        // stones touch along an edge. Each upper block has nothing below it.
        w.place(0, 1, 0, PLANKS);
        w.place(1, 2, 0, PLANKS);
        w.place(0, 1, 3, PLANKS);
        w.place(1, 2, 4, PLANKS); // meets the other only at a corner
        w.place(0, 1, 6, STONE);
        w.place(1, 2, 6, STONE);
        w.settle();
        assertEquals(PLANKS, w.block(1, 2, 0));
        assertEquals(AIR, w.block(1, 2, 4));
        assertEquals(AIR, w.block(1, 2, 6));
        TestWorld off = startWith(MAIN, "DiagonalBlockConnections = true", "DiagonalBlockConnections = false");
        off.place(0, 1, 0, PLANKS);
        off.place(1, 2, 0, PLANKS);
        off.settle();
        assertEquals(AIR, off.block(1, 2, 0));
    }

    private static TestWorld startWith(String file, String from, String to) {
        TestWorld.start().server.stop();
        TestWorld.editConfig(file, from, to);
        return TestWorld.start();
    }

    // Three stones (47088) on glass (strength 58860) hold; a fourth makes 62784. Returns what is left under them.
    private static Block loadGlass(TestWorld w) {
        w.place(0, 1, 0, GLASS);
        for (int y = 2; y <= 4; y++) w.place(0, y, 0, STONE);
        w.settle();
        assertEquals(GLASS, w.block(0, 1, 0));
        // Fourth stone: 4 × 15696 = 62784, over the glass strength of 58860.
        w.place(0, 5, 0, STONE);
        w.settle();
        return w.block(0, 1, 0);
    }

    // A cave one block high and 15 wide under stone 13 thick, opened by breaking its middle; returns what fills the middle.
    private static Block openCave(TestWorld w) {
        for (int x = -9; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                for (int y = 1; y <= 14; y++) {
                    // Cave cells are at y 1, within 7 of the centre on x and z, except the centre
                    // column, which stays stone as the pillar broken later: 15 × 15 − 1 = 224 air
                    // cells.
                    boolean cave = y == 1 && Math.abs(x) <= 7 && Math.abs(z) <= 7 && (x != 0 || z != 0);
                    w.level.m_7731_(w.pos(x, y, z), (cave ? AIR : STONE).m_49966_(), 2);
                }
            }
        }
        // Breaking the centre pillar leaves the middle of the 15-wide ceiling unsupported.
        w.server.breakBlock(w.player, w.pos(0, 1, 0));
        w.settle();
        return w.block(0, 1, 0);
    }
}
