/*
 * Checks how world definitions decide, for each dimension, whether a level gets a physics handler
 * and which engine it runs. Tests write or edit config between server starts, create levels by
 * dimension key and count the handlers the physics manager returns. build lays out the same
 * structures on each level, and what is left after 300 ticks shows which engine ran. Other tests
 * cover an unknown engine ID and the global Enabled switch.
 */
package alnetro.rbp.internal.physics;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.event.ChunkTasksClearedEvent;

class BlockPhysicsHandlerFactoryTest {
    private static final String OVERWORLD = "rbp/world_definitions/overworld.toml";

    @BeforeEach
    @AfterEach
    void reset() {
        TestWorld.resetConfig();
    }

    @Test
    void physicsRunOnlyWhereAWorldDefinitionEnablesThem() throws IOException {
        // This start comes before moon.toml is written; the second start reads it.
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        Files.writeString(Path.of("config/rbp/world_definitions/moon.toml"), "Dimensions = [\"rbptest:moon\"]\nPhysicsEnabled = false\n");
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        // The overworld's definition gives one handler. Moon is listed with PhysicsEnabled false,
        // and mars has no definition, so with the default DefaultWorldDefinition none applies.
        assertEquals(1, RealisticPhysics.physicsManager().handlers(server.createLevel(Level.f_46428_)).size());
        assertTrue(RealisticPhysics.physicsManager().handlers(server.createLevel(dimension("moon"))).isEmpty());
        assertTrue(RealisticPhysics.physicsManager().handlers(server.createLevel(dimension("mars"))).isEmpty());
    }

    @Test
    void anUnlistedDimensionGetsTheDefaultWorldDefinition() {
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        assertTrue(RealisticPhysics.physicsManager().handlers(server.createLevel(dimension("mining"))).isEmpty());
        // Pointing DefaultWorldDefinition at overworld makes unlisted dimensions use that
        // definition.
        TestWorld.editConfig("rbp/rbp-common.toml", "DefaultWorldDefinition = \"\"", "DefaultWorldDefinition = \"overworld\"");
        server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        Level level = build(server, dimension("mining"));
        RBPLevel rbpLevel = (RBPLevel) RealisticPhysics.physicsManager().handlers(level).get(0).getLevel();
        // Stone resolves to a definition, so this level loaded the overworld block definitions.
        assertNotNull(rbpLevel.physics().blockDefinitions().get(Blocks.f_50069_.m_49966_()));
        server.tick(300);
        // The stone resting on the floating one is gone, so physics ran in the unlisted dimension.
        assertTrue(state(level, 0, 6, 4).m_60795_());
    }

    @Test
    void eachDimensionRunsItsConfiguredEngine() {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // Only the_nether.toml changes; the levels below are named for the engine each is expected
        // to run.
        TestWorld.editConfig("rbp/world_definitions/the_nether.toml", "\"realistic\"", "\"legacy\"");
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        Level realistic = build(server, Level.f_46428_);
        Level legacy = build(server, Level.f_46429_);
        Level simple = build(server, Level.f_46430_);
        server.tick(300);

        // A stone resting on a floating stone stays only under legacy; a long arm stays only under simple.
        assertTrue(state(realistic, 0, 6, 4).m_60795_());
        assertFalse(state(legacy, 0, 6, 4).m_60795_());
        assertTrue(state(simple, 0, 6, 4).m_60795_());
        assertTrue(state(realistic, 12, 3, 0).m_60795_());
        assertTrue(state(legacy, 12, 3, 0).m_60795_());
        assertFalse(state(simple, 12, 3, 0).m_60795_());
    }

    @Test
    void anUnknownEngineFailsTheLevel() {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        TestWorld.editConfig(OVERWORLD, "\"realistic\"", "\"quantum\"");
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        // Creating the level throws for an engine ID with no engine, and the message quotes that
        // ID.
        Exception e = assertThrows(IllegalArgumentException.class, () -> server.createLevel(Level.f_46428_));
        assertEquals("A block physics engine does not exist with ID 'quantum'.", e.getMessage());
    }

    @Test
    void theGlobalSwitchTurnsChunkAnalysisOff() {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // With the global switch off, neither a floating stone set without notification nor a
        // tasks-cleared event for its chunk moves it.
        TestWorld.editConfig("rbp/rbp-common.toml", "Enabled = true", "Enabled = false");
        TestWorld world = TestWorld.start();
        world.level.m_7731_(world.pos(3, 5, 3), Blocks.f_50069_.m_49966_(), 2);
        MinecraftForge.EVENT_BUS.post(new ChunkTasksClearedEvent(new ChunkPos(world.pos(3, 5, 3))));
        world.settle();
        assertEquals(Blocks.f_50069_, world.block(3, 5, 3));
    }

    private static ResourceKey<Level> dimension(String name) {
        // Dimension key in the rbptest namespace, the one moon.toml lists.
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("rbptest", name));
    }

    private static BlockPos pos(Level level, int x, int y, int z) {
        // y counts from three above the level's m_141937_, so the same offsets fit every level
        // built here.
        return new BlockPos(x, level.m_141937_() + 3 + y, z);
    }

    private static BlockState state(Level level, int x, int y, int z) {
        return level.m_8055_(pos(level, x, y, z));
    }

    // A flat level with a player, a stone placed on a floating stone and a pillar with a 12 block arm.
    private static Level build(MinecraftServer server, ResourceKey<Level> dimension) {
        Level level = server.createLevel(dimension);
        level.setFlatLayers(List.of(Blocks.f_50752_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_()));
        server.loadChunks(level, 0, 0, 2);
        Player player = new Player(level, pos(level, -6, 1, -6));
        level.m_7967_(player);
        server.tick(50);
        // The stone at y 5 is set without placement and floats unchecked; the stone the player
        // places on it at y 6 is the one the tests read.
        level.m_7731_(pos(level, 0, 5, 4), Blocks.f_50069_.m_49966_(), 2);
        server.placeBlock(player, level, pos(level, 0, 6, 4), Blocks.f_50069_.m_49966_());
        for (int y = 1; y <= 3; y++) server.placeBlock(player, level, pos(level, 0, y, 0), Blocks.f_50069_.m_49966_());
        // A 12-block arm, past the nine blocks of reach stone shows under the default rules in the
        // scanner test.
        for (int x = 1; x <= 12; x++) server.placeBlock(player, level, pos(level, x, 3, 0), Blocks.f_50069_.m_49966_());
        return level;
    }
}
