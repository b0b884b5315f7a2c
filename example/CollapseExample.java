// The start: does the host's part that Minecraft and Forge would do around the mod, then prints what the mod did.

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.realisticphysics.RealisticPhysics;

/**
 * Builds a cobblestone pillar carrying a four-block plank beam, breaks the pillar's base, then
 * runs 200 ticks and counts the falling blocks that appear.
 */
public class CollapseExample {
    /**
     * Every build and print coordinate is an offset from this value, so the scene and the side
     * view move together.
     */
    private static final int GROUND = -61;

    public static void main(String[] args) {
        // Forge constructs both mods; they load their configuration under ./config.
        MinecraftServer server = new MinecraftServer(Dist.DEDICATED_SERVER, RealisticPhysics.class, RealisticBlockPhysics.class);
        server.start();

        // A flat overworld: bedrock, then stone up to GROUND.
        Level level = server.createLevel(Level.f_46428_);
        level.setFlatLayers(List.of(Blocks.f_50752_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50069_.m_49966_()));
        server.loadChunks(level, 0, 0, 2);
        Player player = new Player(level, new BlockPos(-4, GROUND + 1, 0));
        level.m_7967_(player);
        server.tick(40);

        // A pillar of cobblestone carrying a beam of oak planks, built as a player would.
        BlockState cobblestone = Blocks.f_50652_.m_49966_();
        BlockState planks = Blocks.f_50705_.m_49966_();
        for (int y = 1; y <= 4; y++) {
            server.placeBlock(player, level, new BlockPos(0, GROUND + y, 0), cobblestone);
        }
        // The beam starts at x = 1, beside the pillar's top block at x = 0, so the pillar is its
        // only connection to the ground.
        for (int x = 1; x <= 4; x++) {
            server.placeBlock(player, level, new BlockPos(x, GROUND + 4, 0), planks);
        }
        server.tick(40);
        System.out.println("Before:");
        printSideView(level);

        // The player breaks the pillar's base.
        server.breakBlock(player, new BlockPos(0, GROUND + 1, 0));
        // A set is needed because the same entity is found on many ticks. It also keeps entities
        // counted after they leave the level.
        Set<Entity> spawned = new HashSet<>();
        for (int tick = 0; tick < 200; tick++) {
            server.tick();
            // Sampling runs once per tick, so an entity that is spawned and removed within the
            // same tick is never seen.
            spawned.addAll(fallingBlocks(level));
        }
        System.out.println("After:");
        printSideView(level);
        long landed = spawned.stream().filter(Entity::m_213877_).count();
        System.out.println("Falling blocks spawned: " + spawned.size() + ", landed: " + landed);
        server.stop();
    }

    private static List<Entity> fallingBlocks(Level level) {
        // Only falling blocks inside x and z from -64 to 64 and y from -64 to 320 are found.
        return level.m_45933_(null, new AABB(-64, -64, -64, 64, 320, 64)).stream()
                .filter(e -> e instanceof RealisticFallingBlockEntity).toList();
    }

    // The x/y plane at z = 0: '#' a block with collision, '.' air.
    private static void printSideView(Level level) {
        // This prints 8 rows, from GROUND + 6 down to GROUND - 1, and 11 columns, from x = -3 to
        // 7.
        for (int y = GROUND + 6; y >= GROUND - 1; y--) {
            StringBuilder row = new StringBuilder(String.format("%4d ", y));
            for (int x = -3; x <= 7; x++) {
                BlockState state = level.m_8055_(new BlockPos(x, y, 0));
                // The two layer blocks get their own letters, so a fallen block resting on the
                // ground shows as '#' above 's'.
                row.append(state.m_60795_() ? '.' : state.m_60734_() == Blocks.f_50069_ ? 's' : state.m_60734_() == Blocks.f_50752_ ? 'b' : '#');
            }
            System.out.println(row);
        }
    }
}
