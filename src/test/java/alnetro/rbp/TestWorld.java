package alnetro.rbp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.realisticphysics.RealisticPhysics;

/**
 * A running host for the tests: the stand-in server with both mods, a flat overworld (bedrock,
 * then stone up to {@link #GROUND}) around the origin and a player standing on it.
 */
public class TestWorld {
    /**
     * The y of the top ground layer. pos(x, 0, z) lies in that layer, and pos(x, 1, z), at y -60,
     * is the cell above it where the player stands.
     */
    public static final int GROUND = -61;

    public final MinecraftServer server;
    public final Level level;
    public final Player player;

    private TestWorld(MinecraftServer server, Level level, Player player) {
        this.server = server;
        this.level = level;
        this.player = player;
    }

    /** Starts with the configuration files as they are (written with defaults when missing). */
    public static TestWorld start() {
        MinecraftServer server = startServer(Dist.DEDICATED_SERVER);
        Level level = server.createLevel(Level.f_46428_);
        level.setFlatLayers(List.of(Blocks.f_50752_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_()));
        server.loadChunks(level, 0, 0, 2);
        Player player = new Player(level, new BlockPos(-6, GROUND + 1, -6));
        level.m_7967_(player);
        TestWorld world = new TestWorld(server, level, player);
        // Settling first lets anything that falls at start finish before a test looks.
        world.settle();
        return world;
    }

    /** Starts the server with both mods, as Forge would, and lets them load their configuration. */
    public static MinecraftServer startServer(Dist dist) {
        MinecraftServer server = new MinecraftServer(dist, RealisticPhysics.class, RealisticBlockPhysics.class);
        server.start();
        return server;
    }

    /** Deletes every configuration file, so the next start writes the defaults. */
    public static void resetConfig() {
        Path config = Path.of("config");
        // Without a config directory there is nothing to delete.
        if (!Files.exists(config)) return;
        try (Stream<Path> files = Files.walk(config)) {
            // Reverse order visits files before their directories, since a directory is deleted
            // only when empty. A failed delete is ignored.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Replaces the text {@code from} with {@code to} in a configuration file under config/. */
    public static void editConfig(String file, String from, String to) {
        try {
            Path path = Path.of("config", file);
            String text = Files.readString(path);
            // Absent text fails loudly, so a changed default cannot turn the edit into a silent
            // no-op.
            if (!text.contains(from)) throw new IllegalArgumentException(from + " not in " + file);
            // Every occurrence of from is replaced, not just the first.
            Files.writeString(path, text.replace(from, to));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public BlockPos pos(int x, int y, int z) {
        // y counts from the ground, so pos(2, 1, 2) is (2, -60, 2).
        return new BlockPos(x, GROUND + y, z);
    }

    /** Places a block as the player would; y is counted from the ground. */
    public void place(int x, int y, int z, Block block) {
        server.placeBlock(player, level, pos(x, y, z), block.m_49966_());
    }

    /** Sets a block as the world generator would: no player, no placement event. */
    public void set(int x, int y, int z, Block block) {
        level.m_7731_(pos(x, y, z), block.m_49966_(), 3);
    }

    public Block block(int x, int y, int z) {
        return level.m_8055_(pos(x, y, z)).m_60734_();
    }

    public BlockState state(int x, int y, int z) {
        return level.m_8055_(pos(x, y, z));
    }

    public List<RealisticFallingBlockEntity> fallingBlocks() {
        // Only entities with x and z from -64 to 64 and y up to 320 are found.
        return level.m_45933_(null, new AABB(-64, -64, -64, 64, 320, 64)).stream()
                .filter(e -> e instanceof RealisticFallingBlockEntity)
                .map(e -> (RealisticFallingBlockEntity) e).toList();
    }

    public List<Entity> entities() {
        return level.m_45933_(null, new AABB(-64, -64, -64, 64, 320, 64));
    }

    /** Runs ticks until nothing falls for 40 ticks in a row, at most 600 ticks. */
    public void settle() {
        int quiet = 0;
        // Stops after 40 quiet ticks in a row or after 600 ticks, whichever comes first. It never
        // fails, so callers assert afterwards.
        for (int i = 0; i < 600 && quiet < 40; i++) {
            server.tick();
            // A single tick with a falling block resets the count to 0.
            quiet = fallingBlocks().isEmpty() ? quiet + 1 : 0;
        }
    }
}
