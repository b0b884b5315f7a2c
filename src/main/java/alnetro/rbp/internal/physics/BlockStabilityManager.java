package alnetro.rbp.internal.physics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

/**
 * Maps each chunk to the blocks in it and the wall-clock millisecond until which each block counts
 * as unstable. Writes, cleanup and isBlockUnstable's read of the maps take the lock.
 */
public final class BlockStabilityManager {

    private final HashMap<ChunkPos, HashMap<BlockPos, Long>> chunkMap = new HashMap<>();
    private final RBPLevel level;
    private final Lock lock = new ReentrantLock();
    private int cleanupTimer = 0;

    public BlockStabilityManager(RBPLevel level) {
        this.level = level;
    }

    public void tick() {
        // Post-increment means cleanup runs on the call that sees 101, so it runs once every 102
        // ticks.
        if (this.cleanupTimer++ > 100) {
            this.cleanupChunks();
            this.cleanupTimer = 0;
        }
    }

    private void cleanupChunks() {
        try {
            this.lock.lock();
            Iterator<Map.Entry<ChunkPos, HashMap<BlockPos, Long>>> iterator = this.chunkMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<ChunkPos, HashMap<BlockPos, Long>> entry = iterator.next();
                ChunkPos key = entry.getKey();
                // Whole chunks whose priority is NONE are dropped along with any pending times.
                // Single expired entries are only removed when queried.
                ChunkPriority priority = RealisticPhysics.physicsManager().getChunkPriority(this.level, key);

                if (priority.equals(ChunkPriority.NONE)) {
                    iterator.remove();
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Sets a time to wait before a block needs to update.
     * @param pos Block position.
     * @param duration Duration to wait in milliseconds.
     */
    public void setInstabilityTime(BlockPos pos, long duration) {
        try {
            this.lock.lock();

            ChunkPos key = new ChunkPos(pos);
            this.chunkMap.putIfAbsent(key, new HashMap<>());

            // Example: a duration of 500 at time 1000 stores 1500. Calling again overwrites the
            // time, so the latest call wins even when it is shorter.
            long time = System.currentTimeMillis() + duration;
            this.chunkMap.get(key).put(pos, time);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Clears any instability time for the specified block position.
     * @param pos Block position to clear the value.
     */
    public void clearInstabilityTime(BlockPos pos) {
        try {
            this.lock.lock();

            ChunkPos key = new ChunkPos(pos);
            HashMap<BlockPos, Long> map = this.chunkMap.get(key);
            if (map == null) {
                return;
            }

            map.remove(pos);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Evaluates all instability waiting times for the blocks at the specified directions relative to the input position.
     * @param pos Origin position.
     * @param directions Directions to evaluate.
     * @param consumer BiConsumer with output block position and whether its instability is ready to be evaluated.
     */
    public void evaluateSurroundingBlocks(BlockPos pos, ExtendedDirection[] directions, BiConsumer<BlockPos, Boolean> consumer) {
        for (ExtendedDirection dir : directions) {
            BlockPos nPos = pos.m_121955_(dir.getNormal());
            // The consumer receives true when the neighbour is ready. Each check may also delete
            // that neighbour's expired entry.
            consumer.accept(nPos, !this.isBlockUnstable(nPos));
        }
    }

    /**
     * Evaluates all instability waiting times for the blocks surrounding the specified position.
     * @param pos Origin position.
     * @param consumer BiConsumer with output block position and whether its instability is ready to be evaluated.
     */
    public void evaluateSurroundingBlocks(BlockPos pos, BiConsumer<BlockPos, Boolean> consumer) {
        // Checks every ExtendedDirection value.
        this.evaluateSurroundingBlocks(pos, ExtendedDirection.values(), consumer);
    }

    /**
     * Checks if there is an instability time stored for the block at the specified position.
     * If not and there is no scheduled operations for the block position, then the method will return false, otherwise true.
     * @param pos Block position to check for.
     * @return True if a time is waiting or an operation is scheduled for the block position, or false if not.
     */
    public boolean isBlockUnstable(BlockPos pos) {
        try {
            this.lock.lock();
            ChunkPos key = new ChunkPos(pos);
            HashMap<BlockPos, Long> map = this.chunkMap.get(key);

            // If the chunk is not in the map, then ignore.
            if (map != null) {
                Long time = map.get(pos);

                // If the block is waiting to be ready, return true.
                if (time != null && time >= System.currentTimeMillis()) {
                    return true;
                }

                // Remove the expired entry
                map.remove(pos);
            }
        } finally {
            this.lock.unlock();
        }

        // With no pending time, a block still counts as unstable while any operation is scheduled
        // at its position.
        return this.level.blockOperationScheduler().isAnyOperationScheduled(pos);
    }
}
