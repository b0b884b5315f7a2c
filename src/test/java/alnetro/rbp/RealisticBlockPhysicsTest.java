/*
 * Tests the mod's startup and its client rendering on a running test server. The first test shows
 * that the configuration is read once when the server object is built and again when start() runs,
 * and that the falling block entity type is registered as rbp:falling_block. The second test makes
 * a placed block fall. It copies the falling entity to a client level through its spawn data,
 * renders that copy, and checks which state was drawn and where. Config files are deleted before
 * and after each test, so every run begins from the defaults.
 */
package alnetro.rbp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.realisticphysics.RealisticPhysics;

class RealisticBlockPhysicsTest {

    @BeforeEach
    @AfterEach
    void reset() {
        TestWorld.resetConfig();
    }

    @Test
    void registersTheEntityAndLoadsConfigAtSetupAndAgainBeforeStart() {
        // The first start writes the default common file. editConfig needs that file, because it
        // throws when the text it searches for is missing.
        TestWorld.startServer(Dist.DEDICATED_SERVER).stop();
        TestWorld.editConfig("rbp/rbp-common.toml", "FallingBlockRate = 2", "FallingBlockRate = 3");
        // Common setup reads the file as it stands; start() reads it again.
        MinecraftServer server = new MinecraftServer(Dist.DEDICATED_SERVER, RealisticPhysics.class, RealisticBlockPhysics.class);
        // The value is already 3 before start(), so building the server read the edited file.
        assertEquals(3, fallingBlockRate());
        assertSame(RealisticBlockPhysics.EntityTypes.FALLING_BLOCK.get(),
                ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("rbp:falling_block")));

        TestWorld.editConfig("rbp/rbp-common.toml", "FallingBlockRate = 3", "FallingBlockRate = 7");
        // The file now says 7, but the loaded value stays 3 until start() reads the file again.
        assertEquals(3, fallingBlockRate());
        server.start();
        assertEquals(7, fallingBlockRate());
    }

    @Test
    void onAClientTheRendererDrawsTheFallingBlockState() {
        MinecraftServer server = TestWorld.startServer(Dist.CLIENT);
        Level level = server.createLevel(Level.f_46428_);
        level.setFlatLayers(List.of(Blocks.f_50752_.m_49966_()));
        server.loadChunks(level, 0, 0, 1);
        Player player = new Player(level, new BlockPos(4, -63, 4));
        level.m_7967_(player);
        // The block is placed in the air above the single flat layer, and the two ticks give its
        // integrity check time to turn it into a falling entity.
        server.placeBlock(player, level, new BlockPos(0, -58, 0), Blocks.f_49992_.m_49966_());
        server.tick(2);
        // orElseThrow fails the test if no falling entity exists within the box after the two
        // ticks.
        RealisticFallingBlockEntity falling = (RealisticFallingBlockEntity) level.m_45933_(null, new AABB(-8, -64, -8, 8, 0, 8))
                .stream().filter(e -> e instanceof RealisticFallingBlockEntity).findFirst().orElseThrow();

        // The client's copy is made from the spawn data, as the game does.
        FriendlyByteBuf spawnData = new FriendlyByteBuf();
        falling.writeSpawnData(spawnData);
        EntityType<RealisticFallingBlockEntity> type = RealisticBlockPhysics.EntityTypes.FALLING_BLOCK.get();
        // The copy lives in a separate client level and gets its block only from the spawn data.
        // The render below therefore shows what that data carries.
        RealisticFallingBlockEntity onClient = type.m_20615_(new Level(Level.f_46428_, true));
        onClient.readSpawnData(spawnData);
        server.entityRenderer(type).m_7392_(onClient, 0F, 1F, new PoseStack(), new MultiBufferSource() { }, 15728880);

        // The renderer draws the state taken from the spawn data, moved by -0.5 on x and z, which
        // centres the unit block under the entity.
        BlockRenderDispatcher.Rendered drawn = server.blockRenderDispatcher().rendered().get(0);
        assertEquals(Blocks.f_49992_.m_49966_(), drawn.state());
        assertEquals(new Vec3(-0.5, 0, -0.5), drawn.translation());
    }

    /**
     * This reads the configuration loaded last, not the file on disk.
     */
    private static int fallingBlockRate() {
        return RealisticBlockPhysics.configManager().getConfig().main().performance().fallingBlockRate();
    }
}
