// Replaces the core library's class alnetro.realisticphysics.internal.util.LevelUtil.
package alnetro.realisticphysics.internal.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import alnetro.realisticphysics.internal.level.RPLevelAccessor;

public final class LevelUtil {

    /** Chunk offsets within a range, nearest first; cached per range. */
    private static final Map<Integer, List<int[]>> CHUNK_OFFSETS = new ConcurrentHashMap<>();

    private LevelUtil() {
    }

    /** Every position of the cube of the given radius around the centre (centre included). */
    public static Iterable<BlockPos> getSurroundingBlocks(BlockPos centre, int radius) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    positions.add(centre.m_7918_(x, y, z));
                }
            }
        }
        return positions;
    }

    /**
     * Visits the chunks within the range (chessboard distance) of the player's chunk, nearest
     * first and always in the same order. Stops as soon as the visitor returns false.
     *
     * @return true when every chunk was visited
     */
    public static boolean iterateSurroundingPlayerChunks(Player player, int range, Predicate<ChunkPos> visitor) {
        ChunkPos centre = new ChunkPos(player.m_20183_());
        for (int[] offset : chunkOffsets(Math.max(0, range))) {
            if (!visitor.test(new ChunkPos(centre.f_45578_ + offset[0], centre.f_45579_ + offset[1]))) {
                return false;
            }
        }
        return true;
    }

    private static List<int[]> chunkOffsets(int range) {
        return CHUNK_OFFSETS.computeIfAbsent(range, r -> {
            List<int[]> offsets = new ArrayList<>();
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    offsets.add(new int[]{dx, dz});
                }
            }
            // Nearest by straight distance, then a fixed order for ties.
            offsets.sort(Comparator.<int[]>comparingInt(o -> o[0] * o[0] + o[1] * o[1])
                    .thenComparingInt(o -> o[1])
                    .thenComparingInt(o -> o[0]));
            return List.copyOf(offsets);
        });
    }

    /** Whether a player's chunk is within the range (chessboard distance) of the chunk. */
    public static boolean isAnyPlayerWithinChunkRange(RPLevelAccessor level, ChunkPos pos, int range) {
        for (Player player : level.players()) {
            if (chunkDistance(new ChunkPos(player.m_20183_()), pos) <= range) {
                return true;
            }
        }
        return false;
    }

    /** Whether a player stands within the block distance on every axis (chessboard distance). */
    public static boolean isAnyPlayerWithinChessboardDistance(RPLevelAccessor level, BlockPos pos, int distance) {
        for (Player player : level.players()) {
            BlockPos p = player.m_20183_();
            int d = Math.max(Math.abs(p.m_123341_() - pos.m_123341_()),
                    Math.max(Math.abs(p.m_123342_() - pos.m_123342_()), Math.abs(p.m_123343_() - pos.m_123343_())));
            if (d <= distance) {
                return true;
            }
        }
        return false;
    }

    public static int chunkDistance(ChunkPos a, ChunkPos b) {
        return Math.max(Math.abs(a.f_45578_ - b.f_45578_), Math.abs(a.f_45579_ - b.f_45579_));
    }

    /** The state's horizontal facing, or the default when it has none. */
    public static Direction getBlockOrientationOrDefault(BlockState state, Direction defaultDirection) {
        if (state.m_61138_(BlockStateProperties.f_61374_)) {
            return state.m_61143_(BlockStateProperties.f_61374_);
        }
        return defaultDirection;
    }
}
