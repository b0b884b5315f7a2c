/*
 * Tests how the configuration manager writes, reloads, clamps and checks the files under
 * config/rbp. Each test first starts a server so the default files exist, then edits those files
 * as text. It then starts a new server to load them again and inspects the loaded
 * ModConfiguration. editConfig throws when the searched text is missing, so each edit also proves
 * the default value it replaces. Files are wiped before and after every test.
 */
package alnetro.rbp.internal.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.realisticphysics.RealisticPhysics;

class ConfigurationManagerTest {
    private static final Path RBP = Path.of("config", "rbp");

    @BeforeEach
    @AfterEach
    void reset() {
        TestWorld.resetConfig();
    }

    @Test
    void firstLoadWritesTheDefaultFiles() {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // The first load writes the common file, then for each of the three dimensions one world
        // definition file and one block definition directory, plus global definitions such as
        // stone.toml.
        assertTrue(Files.isRegularFile(RBP.resolve("rbp-common.toml")));
        for (String world : new String[] {"overworld", "the_nether", "the_end"}) {
            assertTrue(Files.isRegularFile(RBP.resolve("world_definitions/" + world + ".toml")), world);
            assertTrue(Files.isDirectory(RBP.resolve("block_definitions/" + world)), world);
        }
        assertTrue(Files.isRegularFile(RBP.resolve("block_definitions/stone.toml")));
        assertEquals(3, config().worldDefinitions().size());
        // listFiles(File::isFile) skips the per-world directories, so the count covers only global
        // definition files.
        assertEquals(RBP.resolve("block_definitions").toFile().listFiles(File::isFile).length, config().globalBlockDefinitions().size());
    }

    @Test
    void editedFilesAreReadOnTheNextLoad() throws IOException {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        TestWorld.editConfig("rbp/rbp-common.toml", "FallingBlockRate = 2", "FallingBlockRate = 9");
        TestWorld.editConfig("rbp/world_definitions/overworld.toml", "StrengthenFactor = 3", "StrengthenFactor = 1");
        TestWorld.editConfig("rbp/block_definitions/stone.toml", "CanHang = true", "CanHang = false");
        // This new overworld-only definition sets nothing but its block list, and its name comes
        // from the file name.
        Files.writeString(RBP.resolve("block_definitions/overworld/pebble.toml"), "Blocks = [\"minecraft:gravel\"]\n");
        TestWorld.startServer(Dist.DEDICATED_SERVER);

        assertEquals(9, config().main().performance().fallingBlockRate());
        WorldDefinitionConfig.Model overworld = config().worldDefinitions().stream()
                .filter(w -> w.worldDefinition().name().equals("overworld")).findFirst().orElseThrow();
        assertEquals(1, overworld.worldDefinition().physics().caveStrengthening().strengthenFactor());
        RBPBlockDefinition stone = config().globalBlockDefinitions().stream().map(BlockDefinitionConfig.Model::blockDefinition)
                .filter(b -> b.getName().equals("stone")).findFirst().orElseThrow();
        assertFalse(stone.physics().canHang());
        // CanAttach stays true, which shows the edit changed only the CanHang key.
        assertTrue(stone.physics().canAttach());
        // The overworld's own definitions are looked up by its model, so pebble.toml was read as a
        // definition of that world.
        BlockDefinitionConfig.Model pebble = config().worldBlockDefinitions().get(overworld).get(0);
        assertEquals("pebble", pebble.blockDefinition().getName());
        assertEquals(Set.of("minecraft:gravel"), pebble.blocks());
    }

    @Test
    void anOutOfRangeValueIsClampedAndWrittenBack() throws IOException {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // The edit sets 99, which is above the allowed range.
        TestWorld.editConfig("rbp/rbp-common.toml", "FallingBlockRate = 2", "FallingBlockRate = 99");
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // 99 is clamped to 50 on load, and the clamped value is also written back into the file.
        assertEquals(50, config().main().performance().fallingBlockRate());
        assertTrue(Files.readString(RBP.resolve("rbp-common.toml")).contains("FallingBlockRate = 50"));
    }

    @Test
    void aDefaultWorldDefinitionMustExist() {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        TestWorld.editConfig("rbp/rbp-common.toml", "DefaultWorldDefinition = \"\"", "DefaultWorldDefinition = \"the_end\"");
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        assertEquals("the_end", config().main().defaults().defaultWorldDefinition());

        // Only the quoted value is replaced. The unknown name then makes the next load throw with
        // a message that names it.
        TestWorld.editConfig("rbp/rbp-common.toml", "\"the_end\"", "\"moon\"");
        Exception e = assertThrows(IllegalArgumentException.class, () -> TestWorld.startServer(Dist.DEDICATED_SERVER));
        assertEquals("The specified default world definition 'moon' does not exist.", e.getMessage());
    }

    @Test
    void anEmptiedWorldDefinitionDirectoryStaysEmpty() {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // Every world definition file is removed, but the directory itself is kept.
        for (File file : RBP.resolve("world_definitions").toFile().listFiles()) file.delete();
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        // The next start writes no defaults into the existing empty directory. No world definition
        // loads, so the overworld gets no physics handlers.
        assertEquals(0, RBP.resolve("world_definitions").toFile().list().length);
        assertTrue(config().worldDefinitions().isEmpty());
        assertTrue(RealisticPhysics.physicsManager().handlers(server.createLevel(Level.f_46428_)).isEmpty());
    }

    private static ModConfiguration config() {
        return RealisticBlockPhysics.configManager().getConfig();
    }
}
