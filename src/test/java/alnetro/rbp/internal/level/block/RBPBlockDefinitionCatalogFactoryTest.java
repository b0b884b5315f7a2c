/*
 * Tests how each dimension's block definition catalog is built from its world definition. After
 * the defaults are written, the overworld and nether files are edited and an overworld-only stone
 * definition is added. The catalogs of newly created levels are then queried block by block. A
 * world-specific definition replaces the global one of the same name. The default definition fills
 * unclaimed blocks except those on the default blacklist. A dimension without a world definition
 * gets the empty catalog.
 */
package alnetro.rbp.internal.level.block;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;

import alnetro.rbp.TestWorld;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog;

class RBPBlockDefinitionCatalogFactoryTest {
    private static final String OVERWORLD = "rbp/world_definitions/overworld.toml";

    @BeforeEach
    @AfterEach
    void reset() {
        TestWorld.resetConfig();
    }

    @Test
    void eachDimensionGetsTheCatalogOfItsWorldDefinition() throws IOException {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        // Blacklisting "wood" in the overworld leaves its blocks free for the default definition.
        TestWorld.editConfig(OVERWORLD, "BlockDefinitionBlacklist = []", "BlockDefinitionBlacklist = [\"wood\"]");
        TestWorld.editConfig(OVERWORLD, "DefaultBlockDefinition = \"\"", "DefaultBlockDefinition = \"glass\"");
        // Only the torch remains on the default blacklist, so other unclaimed blocks can take the
        // default.
        TestWorld.editConfig(OVERWORLD, "DefaultBlocksBlacklist = [\"<minecraft>\"]", "DefaultBlocksBlacklist = [\"minecraft:torch\"]");
        TestWorld.editConfig("rbp/world_definitions/the_nether.toml", "DefaultBlockDefinition = \"\"", "DefaultBlockDefinition = \"glass\"");
        Files.writeString(Path.of("config/rbp/block_definitions/overworld/stone.toml"), "Blocks = [\"#minecraft:logs\", \"minecraft:bedrock\"]\n");
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        BlockDefinitionCatalog overworld = catalog(server.createLevel(Level.f_46428_));
        BlockDefinitionCatalog nether = catalog(server.createLevel(Level.f_46429_));

        // The overworld's own "stone" claims logs and bedrock; the global one no longer claims stone.
        assertEquals("stone", name(overworld, Blocks.f_49999_));
        assertEquals("stone", name(overworld, Blocks.f_50752_));
        assertEquals("glass", name(overworld, Blocks.f_50069_));
        // "wood" is blacklisted, so the default fills planks; a torch is kept from the default.
        assertEquals("glass", name(overworld, Blocks.f_50705_));
        // The torch is on the default blacklist, so it gets no definition even though a default is
        // set.
        assertNull(name(overworld, Blocks.f_50081_));
        assertNull(name(overworld, Blocks.f_50016_));
        assertNull(name(overworld, Blocks.f_49990_));
        assertEquals("sand", name(overworld, Blocks.f_49992_));

        // The nether also defaults to glass, yet its blocks keep their global definitions, and the
        // overworld-only claims do not reach it.
        assertEquals("stone", name(nether, Blocks.f_50069_));
        assertEquals("wood", name(nether, Blocks.f_50705_));
        assertNull(name(nether, Blocks.f_50752_));

        // This builds a key for a dimension that no world definition names. The plugin's factory
        // then returns the shared EMPTY catalog.
        Level moon = server.createLevel(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("rbptest", "moon")));
        assertSame(BlockDefinitionCatalog.EMPTY, RealisticPhysics.physicsManager().plugins().get(0).blockCatalogFactory().create(moon));
    }

    @Test
    void anUnknownDefaultBlockDefinitionFailsTheLevel() throws IOException {
        TestWorld.startServer(Dist.DEDICATED_SERVER);
        TestWorld.editConfig(OVERWORLD, "DefaultBlockDefinition = \"\"", "DefaultBlockDefinition = \"cheese\"");
        MinecraftServer server = TestWorld.startServer(Dist.DEDICATED_SERVER);
        // An unknown default name passes the config load. Creating the level is what throws.
        Exception e = assertThrows(IllegalStateException.class, () -> server.createLevel(Level.f_46428_));
        assertEquals("The configured default block definition 'cheese' for the world definition 'overworld' does not exist.", e.getMessage());
        // Declared among the overworld's own definitions only, the name is known.
        Files.writeString(Path.of("config/rbp/block_definitions/overworld/cheese.toml"), "Blocks = [\"minecraft:torch\"]\n");
        // With cheese.toml in the overworld directory, the default name resolves and the level is
        // created. The torch takes cheese through its block list.
        assertEquals("cheese", name(catalog(TestWorld.startServer(Dist.DEDICATED_SERVER).createLevel(Level.f_46428_)), Blocks.f_50081_));
    }

    private static BlockDefinitionCatalog catalog(Level level) {
        return ((RBPLevel) RealisticPhysics.physicsManager().handlers(level).get(0).getLevel()).physics().blockDefinitions();
    }

    /**
     * Returns null when the block has no definition, so tests can assert that case directly.
     */
    private static String name(BlockDefinitionCatalog catalog, Block block) {
        BlockDefinition definition = catalog.get(block.m_49966_());
        return definition == null ? null : definition.getName();
    }
}
