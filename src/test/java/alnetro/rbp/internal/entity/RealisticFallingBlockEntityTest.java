/*
 * Tests the falling block entity in a settled flat test world. It covers where the entity lands
 * and is placed, crushing a weaker block, breaking into items, sliding off a pillar, and keeping
 * its block state and chest data through save and load. Entities are summoned directly, the way a
 * scheduled fall creates them, and the world is then ticked until no falling entity is left.
 * Config files are wiped before each test and after all tests. One test edits block definition
 * files after a first start has written them.
 */
package alnetro.rbp.internal.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.RealisticPhysics;

class RealisticFallingBlockEntityTest {
    private static final Block AIR = Blocks.f_50016_, STONE = Blocks.f_50069_, CHEST = Blocks.f_50087_;

    @BeforeEach
    void defaults() {
        TestWorld.resetConfig();
    }

    @AfterAll
    static void cleanUp() {
        TestWorld.resetConfig();
    }

    @Test
    void landsAndIsPlacedWithItsChestContentsHurtingThePlayerUnderIt() {
        TestWorld w = TestWorld.start();
        // The chest starts six cells above the player's column. It lands at height 1, in the
        // player's own cell.
        summon(w, -6, 6, -6, chestWithStone(w, -6, 6, -6, Direction.NORTH));
        // The ground cell is emptied so the sand can be summoned inside the ground.
        w.set(2, 0, 2, AIR);
        summon(w, 2, 0, 2, Blocks.f_49992_.m_49966_());
        w.set(2, 0, 2, STONE); // the sand's cell in the ground is filled, so it is relocated one up
        w.settle();
        assertEquals(CHEST, w.block(-6, 1, -6));
        assertEquals(AIR, w.block(-6, 6, -6));
        ChestBlockEntity chest = (ChestBlockEntity) w.level.m_7702_(w.pos(-6, 1, -6));
        // The chest placed on landing still holds the five stone put in by chestWithStone.
        assertEquals("5 stone", chest.m_8020_(0).toString());
        // Health below 20 shows that the landing chest damaged the player standing under it.
        assertTrue(w.player.m_21223_() < 20F);
        assertEquals(Blocks.f_49992_, w.block(2, 1, 2));
        assertTrue(w.fallingBlocks().isEmpty());
    }

    @Test
    void crushesAWeakerBlockBelowAndBreaksWhenTheImpactExceedsItsStrength() {
        TestWorld w = TestWorld.start();
        w.set(0, 1, 0, Blocks.f_50398_); // the stone lands in the slab's cell, crushes the slab and takes its place
        summon(w, 0, 40, 0, STONE.m_49966_());
        // The chest falls from 60 cells up, far enough that the impact breaks it instead of
        // placing it.
        summon(w, 4, 60, 4, chestWithStone(w, 4, 60, 4, Direction.NORTH));
        w.settle();
        assertEquals(STONE, w.block(0, 1, 0));
        // The chest's cell stays empty, and its contents come out as an item entity.
        assertEquals(AIR, w.block(4, 1, 4));
        assertTrue(items(w).contains("5 stone"), items(w).toString());
    }

    @Test
    void breaksWhenItsDefinitionSaysOrItsBottomIsOffTheEdgeAndSlidesOffAPillar() {
        // This first start only writes the default definition files, so the edits below find their
        // default text.
        TestWorld.start().server.stop();
        TestWorld.editConfig("rbp/block_definitions/sand.toml", "BreaksOnFalling = false", "BreaksOnFalling = true");
        TestWorld.editConfig("rbp/block_definitions/lamp.toml", "[\"minecraft:redstone_lamp\"", "[\"minecraft:torch\", \"minecraft:redstone_lamp\"");
        // A slide chance of 1.0 means the summoned block at 630 always slides once it lands.
        TestWorld.editConfig("rbp/block_definitions/dirt.toml", "SlideChance = 0.5", "SlideChance = 1.0");
        TestWorld w = TestWorld.start();
        // The sand placed here has no support, so it falls and then breaks, as its edited
        // definition now says.
        w.place(0, 4, 0, Blocks.f_49992_);
        w.place(3, 4, 3, Blocks.f_50081_); // a torch has no collision box, so no bottom face at the edge
        // This builds a two-block stone pillar on the ground at (-3, 3).
        w.set(-3, 1, 3, STONE);
        w.set(-3, 2, 3, STONE);
        summon(w, -3, 6, 3, Blocks.f_50493_.m_49966_()); // lands on the pillar, then slides off it
        w.settle();
        assertEquals(AIR, w.block(0, 1, 0));
        assertEquals(AIR, w.block(3, 1, 3));
        // Each broken falling block leaves exactly one item of its block.
        assertTrue(items(w).containsAll(List.of("1 sand", "1 torch")), items(w).toString());
        assertEquals(AIR, w.block(-3, 3, 3));
        // Exactly one of the four cells beside the pillar's base holds the slid block. So it moved
        // to one side and fell to the ground.
        long beside = Stream.of(w.block(-4, 1, 3), w.block(-2, 1, 3), w.block(-3, 1, 2), w.block(-3, 1, 4)).filter(b -> b == Blocks.f_50493_).count();
        assertEquals(1, beside);
    }

    @Test
    void keepsItsBlockStateAndChestDataThroughSaveAndLoad() throws ReflectiveOperationException {
        TestWorld w = TestWorld.start();
        RealisticFallingBlockEntity entity = summon(w, 0, 9, 0, chestWithStone(w, 0, 9, 0, Direction.EAST));
        // The entity is saved right after summoning, before any tick.
        CompoundTag saved = entity.m_20240_(new CompoundTag());
        RealisticFallingBlockEntity loaded = new RealisticFallingBlockEntity(RealisticBlockPhysics.EntityTypes.FALLING_BLOCK.get(), w.level);
        loaded.m_20258_(saved);
        assertEquals(Direction.EAST, loaded.blockState().m_61143_(BlockStateProperties.f_61374_));
        // blockEntityData is private, so it is read by reflection to compare it with what was
        // saved.
        Field data = RealisticFallingBlockEntity.class.getDeclaredField("blockEntityData");
        data.setAccessible(true);
        assertTrue(saved.m_128469_("BlockEntityData").m_128441_("Items"));
        assertEquals(saved.m_128469_("BlockEntityData"), data.get(loaded));
        // A loaded entity has no definition, and a chunk save before its first tick still writes it.
        assertEquals(saved.m_128469_("Block"), loaded.m_20240_(new CompoundTag()).m_128469_("Block"));
    }

    /**
     * Sets a chest facing the given way with flag 2, and puts five stone in slot 0. It returns the
     * state read back from the level.
     */
    private static BlockState chestWithStone(TestWorld w, int x, int y, int z, Direction facing) {
        w.level.m_7731_(w.pos(x, y, z), CHEST.m_49966_().m_61124_(BlockStateProperties.f_61374_, facing), 2);
        ((ChestBlockEntity) w.level.m_7702_(w.pos(x, y, z))).m_6836_(0, new ItemStack(STONE, 5));
        return w.state(x, y, z);
    }

    // As BlockOperationScheduler does when a block falls.
    private static RealisticFallingBlockEntity summon(TestWorld w, int x, int y, int z, BlockState state) {
        // The level's first physics handler holds this mod's RBPLevel. The definition is looked up
        // by the given state.
        RBPLevel level = (RBPLevel) RealisticPhysics.physicsManager().handlers(w.level).get(0).getLevel();
        return RealisticFallingBlockEntity.summon(w.level, level, w.pos(x, y, z), state, (RBPBlockDefinition) level.physics().blockDefinitions().get(state));
    }

    /**
     * Each item stack becomes a string such as "5 stone", so tests can match drops by text.
     */
    private static List<String> items(TestWorld w) {
        return w.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().toString()).toList();
    }
}
