package alnetro.rbp.internal.physics;

import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.block.RBPBlockDefinition;
import alnetro.rbp.internal.physics.engine.PhysicsEngineBehaviour;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.ExtendedDirection;
import alnetro.realisticphysics.internal.util.LevelUtil;
import alnetro.realisticphysics.internal.util.PriorityChunkQueue;

/**
 * Schedules and manages block operations across a Minecraft level.
 *
 * <p>This class is responsible for queuing and executing {@link BlockOperation}s,
 * such as block falling or breaking, per chunk and around player positions.</p>
 *
 * <p>Key responsibilities include:</p>
 * <ul>
 *     <li>Managing queues of {@link ScheduledBlock} operations per chunk</li>
 *     <li>Processing block operations based on player proximity and chunk priority</li>
 *     <li>Retrying failed operations after a delay, up to a limited number of attempts</li>
 *     <li>Caching per-player chunk progress</li>
 * </ul>
 *
 * <p><strong>Block Operations:</strong></p>
 * <ul>
 *     <li>{@code FALL Operation}: Breaks the block or summons a falling block entity when it has no support below</li>
 *     <li>{@code BREAK Operation}: Breaks the block</li>
 * </ul>
 *
 * <p>It also notifies {@code PhysicsEngineBehaviour} when a block operation is scheduled near a player.</p>
 *
 * @see ScheduledBlock
 * @see PlayerCache
 * @see BlockOperation
 * @see PhysicsEngineBehaviour
 * @see RPBlockContext
 * @see RealisticFallingBlockEntity
 */
public class BlockOperationScheduler {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One queue per chunk. It is created on first schedule and dropped by clear.
     */
    private final HashMap<ChunkPos, BlockOperationQueue> chunkQueues = new HashMap<>();
    private final Level mcLevel;
    private final RBPLevel level;
    /**
     * Keyed by Player instance. Entries for players no longer in the level are dropped by
     * flushPlayerCache.
     */
    private final HashMap<Player, PlayerCache> playerCache = new HashMap<>();
    private final Function<ScheduledBlock, Boolean> fallingBlockOperation;
    private final Function<ScheduledBlock, Boolean> breakBlockOperation;
    long tickCounter = 0;
    int cleanupTimer = 0;

    /**
     * Constructs a new {@code BlockOperationScheduler} for the specified Minecraft and RBP levels.
     *
     * <p>Initializes block operation lambdas for falling and breaking blocks and sets up
     * level-dependent references.</p>
     *
     * @param mcLevel The Minecraft level (world) instance used for block interaction
     * @param level   The RBP level wrapper for physics and player information
     */
    public BlockOperationScheduler(Level mcLevel, RBPLevel level) {
        this.mcLevel = mcLevel;
        this.level = level;
        this.fallingBlockOperation = createFallingBlockOperation();
        this.breakBlockOperation = createBreakBlockOperation();
    }

    /**
     * Retrieves the configured falling block rate.
     *
     * @return The falling block rate configured in the main config
     */
    private int getFallingBlockRate() {
        // Both settings are read every tick, so config changes apply from the next tick.
        return RealisticBlockPhysics.configManager().getConfig().main().performance().fallingBlockRate();
    }

    /**
     * Retrieves the chunk range used to determine how far to process physics updates around players.
     *
     * @return The chunk update range from the main config
     */
    private int getChunkUpdateRange() {
        return RealisticPhysics.configManager().getConfig().main().performance().chunkUpdateRange();
    }

    /**
     * Creates the lambda responsible for handling {@link BlockOperation#FALL}.
     *
     * <p>If the block does not have support beneath it, the block will either be broken
     * (if it's configured to break on fall) or replaced by a {@link RealisticFallingBlockEntity}.</p>
     *
     * @return Lambda for performing fall operations
     */
    private Function<ScheduledBlock, Boolean> createFallingBlockOperation() {
        return scheduledBlock -> {
            RPBlockContext blockContext = scheduledBlock.blockContext;
            BlockDefinition blockDefinition = blockContext.blockDefinition();
            // Returns false while the block still touches a neighbour below. tick treats that as a
            // failure and retries it.
            if (!level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.DOWN)) {
                if (blockDefinition.physics().breaksOnFalling()) {
                    mcLevel.m_46961_(blockContext.pos(), true);
                } else {
                    RealisticFallingBlockEntity.summon(mcLevel, level, blockContext.pos(), blockContext.blockState(), (RBPBlockDefinition) blockContext.blockDefinition());
                }
                return true;
            }
            return false;
        };
    }

    /**
     * Creates the lambda responsible for handling {@link BlockOperation#BREAK}.
     *
     * <p>Determines whether the block should drop resources upon breaking,
     * based on the level's physics helper.</p>
     *
     * @return Lambda for performing block break operations
     */
    private Function<ScheduledBlock, Boolean> createBreakBlockOperation() {
        // Always succeeds, so BREAK entries are never retried.
        return scheduledBlock -> {
            boolean dropResources = level.physicsHelper().shouldBrokenBlockDropResources(scheduledBlock.blockContext.pos());
            mcLevel.m_46961_(scheduledBlock.blockContext.pos(), dropResources);
            return true;
        };
    }

    /**
     * Processes scheduled block operations in the chunks around each player.
     *
     * <p>Operations are prioritized based on player locations, chunk priority and
     * vertical positioning. The method also handles retries for failed operations
     * and periodically cleans the player cache.</p>
     */
    public void tick() {
        long now = System.currentTimeMillis();
        int fallingBlockRate = getFallingBlockRate();
        int chunkUpdateRange = getChunkUpdateRange();
        List<? extends Player> players = level.players();
        AtomicInteger summonedBlocks = new AtomicInteger();
        AtomicBoolean cancel = new AtomicBoolean();

        // True on one tick in five (tickCounter 0, 5, 10...). It limits how often non-HIGH chunks
        // are processed once height-priority updates are in progress.
        boolean periodicTick = this.tickCounter % 5 == 0;

        for (Player player : players) {
            // A cancel raised while handling one player also skips all remaining players this
            // tick.
            if (cancel.get()) {
                break;
            }
            AtomicInteger progress = new AtomicInteger();
            PlayerCache cache = playerCache.computeIfAbsent(player, x -> new PlayerCache());

            boolean done = LevelUtil.iterateSurroundingPlayerChunks(player, chunkUpdateRange, chunkPos -> {
                progress.getAndIncrement();
                // Skips chunks this player already finished on an earlier tick, so a cancelled
                // sweep resumes where it stopped.
                if (progress.get() - 1 < cache.chunkProgress) {
                    return true;
                }

                BlockOperationQueue chunkQueue = chunkQueues.get(chunkPos);

                if (chunkQueue == null || chunkQueue.isEmpty()) {
                    return true;
                }

                var chunkPriority = RealisticPhysics.physicsManager().getChunkPriority(level, chunkPos);
                boolean highPriorityRange = chunkPriority.equals(ChunkPriority.HIGH);

                // The loop is bounded by the size at entry so that entries re-added for retry
                // cannot keep it running forever.
                int maxProcessed = chunkQueue.size();
                int processed = 0;

                while (!chunkQueue.isEmpty() && processed < maxProcessed) {
                    if (summonedBlocks.get() >= fallingBlockRate) {
                        cancel.set(true);
                        break;
                    }

                    // On non-periodic ticks, reaching a non-HIGH chunk while height-priority
                    // updates are active ends the tick.
                    if (!periodicTick && cache.heightPriorityUpdates && !highPriorityRange) {
                        cancel.set(true);
                        break;
                    }

                    ScheduledBlock scheduledBlock = null;

                    // In HIGH chunks, poll(player, false) is tried first. Any result from it sets
                    // heightPriorityUpdates, and poll(player) is the fallback.
                    if (highPriorityRange) {
                        scheduledBlock = chunkQueue.poll(player, false);
                        if (scheduledBlock != null) {
                            cache.heightPriorityUpdates = true;
                        }
                    }

                    if (scheduledBlock == null) {
                        scheduledBlock = chunkQueue.poll(player);
                    }

                    if (scheduledBlock == null) {
                        break;
                    }

                    RPBlockContext blockContext = scheduledBlock.blockContext;
                    BlockDefinition blockDefinition = blockContext.blockDefinition();
                    // Entries with no definition, or whose block changed since scheduling, are
                    // dropped. They are not retried and do not count toward maxProcessed.
                    if (blockDefinition == null) {
                        continue;
                    }

                    BlockState nowState = level.getBlockState(blockContext.pos());
                    if (!nowState.m_60734_().equals(blockContext.blockState().m_60734_())) {
                        continue;
                    }
                    processed += 1;

                    // The section index for re-adding is taken relative to the level's minimum
                    // section.
                    int sectionY = scheduledBlock.blockContext.pos().m_123342_() >> 4;
                    int sectionIndex = sectionY - level.getMinSection();
                    // An entry still waiting for its retry time goes back without being run or
                    // using a retry.
                    if (scheduledBlock.nextAttempt > now) {
                        chunkQueue.add(scheduledBlock, sectionIndex);
                        continue;
                    }

                    Function<ScheduledBlock, Boolean> operator;
                    switch (scheduledBlock.operation) {
                        case BREAK -> operator = breakBlockOperation;
                        case FALL -> operator = fallingBlockOperation;
                        default -> throw new IllegalStateException("Unsupported block operation type.");
                    }

                    boolean result = operator.apply(scheduledBlock);
                    if (result && scheduledBlock.operation == BlockOperation.FALL) summonedBlocks.getAndIncrement();
                    if (!result) {
                        // The post-increment tests the old count, so an entry is re-added at most
                        // six times before it is dropped.
                        if (scheduledBlock.retryCount++ > 5) {
                            continue;
                        }

                        // Retry delay: a failure at time t becomes eligible again at t + 500 ms.
                        scheduledBlock.nextAttempt = System.currentTimeMillis() + 500;
                        chunkQueue.add(scheduledBlock, sectionIndex);
                    }

                    // HIGH chunks keep draining after each operation. Elsewhere, active
                    // height-priority updates allow one operation per chunk visit.
                    if (highPriorityRange) {
                        cache.nearPriorityUpdates = true;
                        continue;
                    }

                    if (cache.heightPriorityUpdates) {
                        break;
                    }
                }

                if (cancel.get()) {
                    if (cache.heightPriorityUpdates && !highPriorityRange) {
                        cache.reset();
                    } else {
                        // Saves the resume point. For example, cancelling in the 3rd chunk after
                        // processing something stores 3 and skips that chunk next tick. If nothing
                        // was processed, it stores 2 and retries the chunk.
                        cache.chunkProgress = processed > 0 ? progress.get() : progress.get() - 1;
                    }
                }

                return !cancel.get();
            });

            // A completed sweep restarts from the first chunk on the next tick.
            if (done) {
                cache.reset();
            }
        }

        // The post-increment flushes once the old value passes 100, which is every 102 ticks.
        if (cleanupTimer++ > 100) {
            flushPlayerCache();
            cleanupTimer = 0;
        }

        tickCounter++;
    }

    /**
     * Clears all scheduled operations for a given chunk.
     *
     * @param pos Chunk position to clear operations from
     */
    public void clear(ChunkPos pos) {
        chunkQueues.remove(pos);
    }

    /**
     * Schedules a new block operation for a given block.
     *
     * <p>Uses the default physics engine behaviour from the current level.</p>
     *
     * @param operation    Type of block operation (e.g. FALL, BREAK)
     * @param blockContext Context of the block on which to perform the operation
     */
    public void schedule(BlockOperation operation, RPBlockContext blockContext) {
        schedule(operation, blockContext, this.level.physics().physicsEngine().getBehaviour());
    }

    /**
     * Schedules a new block operation for a given block, using a specific physics engine behavior.
     *
     * <p>The method checks if the operation has already been scheduled and adds it to the appropriate
     * chunk queue. If the chunk is not currently loaded or the operation is already in the queue,
     * it will be ignored.</p>
     *
     * <p>If a player is within the chunk update range, the physics engine behavior will be notified
     * of the scheduled operation.</p>
     *
     * @param operation the type of operation to schedule (FALL or BREAK)
     * @param blockContext the context of the block on which the operation will be performed
     * @param behaviour the physics engine behavior to use for scheduling
     */
    public void schedule(BlockOperation operation, RPBlockContext blockContext, PhysicsEngineBehaviour behaviour) {
        BlockPos blockPos = blockContext.pos();
        // The duplicate check runs before the loaded check, so an already scheduled entry returns
        // without a warning.
        ChunkPos chunkPos = new ChunkPos((blockPos.m_123341_() >> 4), (blockPos.m_123343_() >> 4));
        if (isOperationScheduled(chunkPos, blockContext.pos(), operation)) {
            return;
        }

        if (!level.chunkExists(chunkPos)) {
            LOGGER.warn("Chunk is not loaded at {}. The block will not be scheduled.", chunkPos);
            return;
        }
        RPChunkAccessor chunk = level.getChunk(chunkPos);
        int chunkSectionIndex = chunk.getSectionIndex(blockPos);
        chunkQueues.putIfAbsent(chunkPos, new BlockOperationQueue(chunk));
        // add also ignores duplicates. Equality uses only the operation and position.
        chunkQueues.get(chunkPos).add(new ScheduledBlock(operation, blockContext), chunkSectionIndex);

        // The behaviour is notified only when some player is within the update range, and never
        // for duplicates.
        if (LevelUtil.isAnyPlayerWithinChunkRange(this.level, chunkPos, getChunkUpdateRange())) {
            behaviour.onBlockOperationScheduled(this.level, blockContext, operation);
        }
    }

    /**
     * Flushes the player cache by marking players as persistent and removing stale entries.
     *
     * <p>This method ensures that only players still in the level remain in the cache.</p>
     */
    private void flushPlayerCache() {

        // Mark and sweep: players still present are marked, unmarked entries are removed, and
        // marks are cleared for the next flush.
        for (Player player : this.level.players()) {
            PlayerCache cache = playerCache.get(player);

            if (cache != null) {
                cache.persist = true;
            }
        }

        for (Iterator<PlayerCache> iterator = playerCache.values().iterator(); iterator.hasNext(); ) {
            PlayerCache cache = iterator.next();

            if (!cache.persist) {
                iterator.remove();
            } else {
                cache.persist = false;
            }
        }
    }

    /**
     * Checks if any operation (FALL or BREAK) is scheduled for the given block position.
     *
     * <p>This method checks both types of operations (FALL and BREAK) for the given block.
     * If either operation is scheduled, the method returns {@code true}.</p>
     *
     * @param pos the position of the block to check
     * @return {@code true} if an operation is scheduled for the block, {@code false} otherwise
     * @see #isOperationScheduled(BlockPos, BlockOperation)
     */
    public boolean isAnyOperationScheduled(BlockPos pos) {
        return isOperationScheduled(new ChunkPos(pos), pos, BlockOperation.FALL) || isOperationScheduled(new ChunkPos(pos), pos, BlockOperation.BREAK);
    }

    /**
     * Checks if a specific operation (FALL or BREAK) is scheduled for the given block position.
     *
     * <p>This method checks if a specific operation is scheduled at the provided block position.</p>
     *
     * @param pos the position of the block to check
     * @param operation the operation to check (either FALL or BREAK)
     * @return {@code true} if the operation is scheduled for the block, {@code false} otherwise
     * @see #isOperationScheduled(ChunkPos, BlockPos, BlockOperation)
     */
    public boolean isOperationScheduled(BlockPos pos, BlockOperation operation) {
        return isOperationScheduled(new ChunkPos(pos), pos, operation);
    }

    /**
     * Checks if a specific operation (FALL or BREAK) is scheduled for the given block within a chunk.
     *
     * <p>This private method checks if the provided operation for a block at a specific position is scheduled
     * within the given chunk.</p>
     *
     * @param chunkPos the position of the chunk containing the block
     * @param pos the block's position
     * @param operation the operation to check (either FALL or BREAK)
     * @return {@code true} if the operation is scheduled for the block, {@code false} otherwise
     */
    private boolean isOperationScheduled(ChunkPos chunkPos, BlockPos pos, BlockOperation operation) {
        BlockOperationQueue chunkQueue = chunkQueues.get(chunkPos);
        if (chunkQueue == null) {
            return false;
        }
        // The probe only needs the operation and position, because equality ignores the rest of
        // the context.
        return chunkQueue.contains(new ScheduledBlock(operation, level.getBlockContext(pos)));
    }

    /**
     * Represents a wrapper for a block operation scheduled to be processed.
     *
     * <p>This class holds the details of an operation (FALL or BREAK) associated with a specific block,
     * such as the operation type and priority. It also manages retry attempts and timing for processing.</p>
     *
     * @see BlockOperation
     * @see RPBlockContext
     */
    private static class ScheduledBlock {
        private final BlockOperation operation;
        private final RPBlockContext blockContext;
        private int retryCount = 0;
        private long nextAttempt = 0;
        /**
         * retryCount and nextAttempt are excluded from equals and hashCode, so they may change
         * without breaking the set. Because the comparator reads nextAttempt, it may only change
         * while the entry is out of the queue.
         */
        private final int yPos;
        private final int opPriority;

        /**
         * Constructs a new scheduled block operation.
         *
         * <p>This constructor initializes the scheduled block with its associated operation and block context.
         * It also sets up the operation's priority and timing.</p>
         *
         * @param operation the type of operation to be performed (FALL or BREAK)
         * @param blockContext the context information about the block
         */
        public ScheduledBlock(BlockOperation operation, RPBlockContext blockContext) {
            this.operation = operation;
            this.blockContext = blockContext;
            this.yPos = blockContext.pos().m_123342_();
            this.nextAttempt = System.currentTimeMillis();
            // Lower values sort first. This switch must cover every BlockOperation constant or it
            // will not compile.
            this.opPriority = switch (operation) {
                case BREAK -> 0;
                case FALL -> 1;
            };
        }

        /**
         * Computes a hash code for the scheduled block.
         *
         * <p>This method generates a hash code based on the scheduled block's operation and block position.</p>
         *
         * @return the hash code for the scheduled block
         */
        @Override
        public int hashCode() {
            return new HashCodeBuilder(17, 31)
                    .append(this.operation)
                    .append(this.blockContext.pos()).toHashCode();
        }

        /**
         * Compares this scheduled block with another object for equality.
         *
         * <p>This method checks if the other object is a {@link ScheduledBlock}, and if so,
         * compares the operation and block position to determine equality.</p>
         *
         * @param obj the object to compare with
         * @return {@code true} if the two objects are equal, {@code false} otherwise
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ScheduledBlock task)) return false;
            if (obj == this) return true;

            return new EqualsBuilder().append(this.operation, task.operation)
                    .append(this.blockContext.pos(), task.blockContext.pos()).isEquals();
        }

        /**
         * Retrieves the Y position of the scheduled block.
         *
         * @return the Y position of the block
         */
        public int getY() {
            return this.yPos;
        }

        /**
         * Retrieves the operation priority.
         *
         * @return the priority of the operation
         */
        public int getOperationPriority() {
            return opPriority;
        }

        /**
         * Retrieves the current retry count for the operation.
         *
         * @return the number of retry attempts for the operation
         */
        public int getRetryCount() {
            return this.retryCount;
        }

        /**
         * Retrieves the time of the next attempt for the operation.
         *
         * @return the next attempt time in milliseconds
         */
        public long getNextAttempt() {
            return nextAttempt;
        }
    }

    /**
     * Represents a cache for player-specific data used in processing block operations.
     *
     * <p>This class holds player-specific flags and progress information to optimize operations such as
     * updates based on priority and chunk progress.</p>
     */
    private static class PlayerCache {
        int chunkProgress;
        boolean nearPriorityUpdates;
        boolean heightPriorityUpdates;
        boolean persist;

        /**
         * Constructs a new {@code PlayerCache} with default values.
         *
         * <p>This constructor initializes the priority flags and persistence flag.</p>
         */
        public PlayerCache() {
            this.nearPriorityUpdates = false;
            this.heightPriorityUpdates = false;
            this.persist = false;
        }

        /**
         * Resets the cache to its initial state.
         *
         * <p>This method resets the chunk progress count and both priority flags (height priority and near priority)
         * to their initial values.</p>
         */
        void reset() {
            this.chunkProgress = 0;
            this.nearPriorityUpdates = false;
            this.heightPriorityUpdates = false;
        }

    }

    /**
     * Represents a queue for scheduling block operations for a specific chunk.
     *
     * <p>This class handles the prioritization and processing of block operations such as
     * falling or breaking within a chunk.</p>
     */
    private static class BlockOperationQueue {
        private final Lock lock;
        /**
         * Ordering: the earliest nextAttempt first, then BREAK before FALL, then the lowest y.
         */
        private final static Comparator<ScheduledBlock> SCHEDULE_COMPARATOR = Comparator.comparingLong(ScheduledBlock::getNextAttempt)
                .thenComparingInt(ScheduledBlock::getOperationPriority)
                .thenComparingInt(ScheduledBlock::getY);
        private final RPChunkAccessor chunk;

        /**
         * itemSet mirrors the queue for membership tests, and both must be updated together.
         * isEmpty and size read only itemSet.
         */
        private final HashSet<ScheduledBlock> itemSet;
        private final PriorityChunkQueue<ScheduledBlock> queue;

        /**
         * Constructs a new BlockOperationQueue for the given chunk.
         *
         * @param chunk the chunk for which the operation queue is created
         */
        public BlockOperationQueue(RPChunkAccessor chunk) {
            // A fair lock, so waiting threads acquire it in arrival order.
            this.lock = new ReentrantLock(true);
            this.itemSet = new HashSet<>();
            this.chunk = chunk;
            this.queue = new PriorityChunkQueue<>(this.chunk, SCHEDULE_COMPARATOR, true);
        }

        /**
         * Adds a scheduled block operation to the queue.
         *
         * @param scheduledBlock the block operation to add
         * @param sectionIndex the section index of the block operation
         */
        public void add(ScheduledBlock scheduledBlock, int sectionIndex) {
            try {
                this.lock.lock();
                // An entry already queued is left in place and keeps its original timing.
                if (!this.contains(scheduledBlock)) {
                    this.queue.add(scheduledBlock, sectionIndex);
                    this.itemSet.add(scheduledBlock);
                }
            } finally {
                this.lock.unlock();
            }
        }


        /**
         * Retrieves and removes the highest priority scheduled block for the given player.
         *
         * @param player the player for whom the block operation is prioritized
         * @return the highest priority scheduled block for the player, or null if no operations are available
         */
        @Nullable
        public ScheduledBlock poll(Player player) {
            try {
                this.lock.lock();
                ScheduledBlock item = this.queue.poll(player);
                if (item != null) {
                    this.itemSet.remove(item);
                }
                return item;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Retrieves and removes the highest priority scheduled block for the given player.
         *
         * @param player the player for whom the block operation is prioritized
         * @param highPriority passed on to the underlying queue's poll
         * @see PriorityChunkQueue
         * @return the highest priority scheduled block for the player, or null if no operations are available
         */
        @Nullable
        public ScheduledBlock poll(Player player, boolean highPriority) {
            try {
                this.lock.lock();
                ScheduledBlock item = this.queue.poll(player, highPriority);
                if (item != null) {
                    this.itemSet.remove(item);
                }
                return item;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Checks if the given task is scheduled in the queue.
         *
         * @param task the task to check for
         * @return true if the task is scheduled, false otherwise
         */
        public boolean contains(ScheduledBlock task) {
            return this.itemSet.contains(task);
        }

        /**
         * Clears all scheduled operations from the queue.
         */
        public void clear() {
            try {
                this.lock.lock();
                this.queue.clear();
                this.itemSet.clear();
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Checks if the queue is empty.
         *
         * @return true if the queue has no operations, false otherwise
         */
        public boolean isEmpty() {
            return this.itemSet.isEmpty();
        }

        /**
         * Gets the size of the queue.
         *
         * @return the number of scheduled operations in the queue
         */
        public int size() {
            return this.itemSet.size();
        }

    }

}
