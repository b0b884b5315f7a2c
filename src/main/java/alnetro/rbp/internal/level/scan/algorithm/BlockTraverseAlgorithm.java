/*
 * Runs a best-first flood over block positions from an origin, always expanding the cheapest
 * accepted node next. Subclasses price each step, and the caller's callback accepts, rejects or
 * aborts each position it is offered. A per-thread visited cache, kept in 16-block sections
 * relative to the origin's chunk, stops positions from being offered twice and is cleared lazily
 * between runs.
 */
package alnetro.rbp.internal.level.scan.algorithm;

import java.util.Comparator;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;

import alnetro.rbp.internal.level.scan.BlockTraversalResult;
import alnetro.rbp.internal.level.scan.TraversalAction;
import alnetro.rbp.internal.level.scan.TraversalContext;
import alnetro.rbp.internal.level.scan.TraversedBlock;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public abstract class BlockTraverseAlgorithm {

    /**
     * Orders the open set by ascending cost, so the lowest-cost accepted node is expanded first;
     * nodes with equal cost come out in no fixed order.
     */
    private static final Comparator<ProcessedNode<?>> COMPARATOR = Comparator.comparingInt(
            node -> node.cost);

    /**
     * One cache per thread, reused across traversals so its section arrays are not reallocated;
     * traverse calls prepare before using it.
     */
    private static final ThreadLocal<ScanCache> SCAN_CACHE = ThreadLocal.withInitial(ScanCache::new);

    /**
     * Gives the cost stored with a non-root node, which orders the queue; Integer.MAX_VALUE means
     * impassable, so the callback is skipped and the position stays unvisited.
     */
    protected abstract int calculateNodeCost(TraversalContext<?> node);

    public final <T extends TraversedBlock<T>> void traverse(BlockPos origin,
                                                             Function<TraversalContext<T>, BlockTraversalResult<T>> traversalCallback) {
        var scanCache = SCAN_CACHE.get();
        // Flags sections dirtied by the previous run for a lazy reset and rebases x and z on the
        // origin's chunk.
        scanCache.prepare(new ChunkPos(origin));

        final var openSet = new PriorityQueue<ProcessedNode<T>>(COMPARATOR);
        var scanAbort = new AtomicBoolean();
        TraversalContext<T> traversalContext = new TraversalContext<>(origin);
        // The root costs 0 and has no parent; if its callback does not accept it, nothing is
        // queued and the loop below never runs.
        traversalContext.prepare(origin, null, 0);
        traverseNode(traversalContext, scanCache, openSet, traversalCallback);

        while (!openSet.isEmpty()) {
            if (scanAbort.get()) {
                break;
            }

            var current = openSet.poll();
            var currentBlock = current.traversedNode();

            for (ExtendedDirection direction : ExtendedDirection.values()) {
                BlockPos nPos = currentBlock.blockPos().m_121955_(direction.getNormal());
                // Visited positions are skipped before any cost or callback work. A position left
                // unvisited by REJECT_BLOCK_ONCE or an impassable cost is offered again from each
                // new parent.
                if (scanCache.isVisited(nPos)) {
                    continue;
                }

                traversalContext.prepare(nPos, currentBlock, current.cost);
                var action = traverseNode(traversalContext, scanCache, openSet, traversalCallback);

                // ABORT ends this neighbour loop and, through the flag, the outer loop; any nodes
                // still queued are dropped.
                if (action.equals(TraversalAction.ABORT)) {
                    scanAbort.set(true);
                    break;
                }
            }
        }
    }

    /**
     * Only ACCEPT_BLOCK queues the node. Every other action except REJECT_BLOCK_ONCE also marks
     * the position visited, so it is not offered again in this run.
     */
    private <T extends TraversedBlock<T>> TraversalAction traverseNode(TraversalContext<T> context, ScanCache scanCache, Queue<ProcessedNode<T>> openSet,
                                                                       Function<TraversalContext<T>, BlockTraversalResult<T>> processor) {
        int nodeCost;
        if (context.isRoot()) {
            nodeCost = 0;
        } else {
            nodeCost = calculateNodeCost(context);
        }

        if (nodeCost == Integer.MAX_VALUE) {
            return TraversalAction.REJECT_BLOCK;
        }

        BlockTraversalResult<T> result = processor.apply(context);
        TraversalAction action = result.getAction();
        if (!action.equals(TraversalAction.ACCEPT_BLOCK)) {
            if (!action.equals(TraversalAction.REJECT_BLOCK_ONCE)) {
                scanCache.setVisited(context.getNodePos(), true);
            }
            return action;
        }

        // The position is marked when it is queued, so the first parent whose offer is accepted
        // fixes the node's cost.
        scanCache.setVisited(context.getNodePos(), true);
        openSet.add(new ProcessedNode<>(result.getNode(), nodeCost));

        return action;
    }

    /**
     * Visited flags kept in 16x16x16 sections, keyed by x section, z section and y section once
     * the origin chunk's block offset is removed from x and z.
     */
    private static class ScanCache {
        private final HashMap<Vec3i, ChunkSectionCache> values;
        private ChunkPos chunkOffset;

        public ScanCache() {
            this.values = new HashMap<>();
            this.chunkOffset = ChunkPos.f_186419_;
        }

        private ChunkSectionCache getSectionCache(Vec3i pos) {
            return values.computeIfAbsent(pos, key -> new ChunkSectionCache());
        }

        /**
         * Dirty sections are only flagged here; each one is cleared when it is first touched in
         * the next run.
         */
        public void prepare(ChunkPos offset) {
            for (ChunkSectionCache cache : values.values()) {
                if (cache.isDirty) {
                    cache.resetRequired = true;
                }
            }
            this.chunkOffset = offset;
        }

        public boolean isVisited(BlockPos pos) {
            // Example: origin chunk x 3 gives offset 48, so block x 40 becomes -8, giving section
            // -1 by the arithmetic shift and index 8 by & 15.
            pos = new BlockPos(
                    pos.m_123341_() - (chunkOffset.f_45578_ << 4),
                    pos.m_123342_(),
                    pos.m_123343_() - (chunkOffset.f_45579_ << 4)
            );

            int x = pos.m_123341_();
            int y = pos.m_123342_();
            int z = pos.m_123343_();
            int section = y >> 4;

            ChunkSectionCache cache = values.get(new Vec3i(x >> 4, z >> 4, section));

            if (cache == null) {
                return false;
            }

            // A stale section is cleared on first touch, and nothing in it has been visited in
            // this run yet.
            if (cache.resetRequired) {
                cache.reset();
                return false;
            }

            return cache.visited[x & 15][y & 15][z & 15];
        }

        public void setVisited(BlockPos pos, boolean visited) {
            pos = new BlockPos(
                    pos.m_123341_() - (chunkOffset.f_45578_ << 4),
                    pos.m_123342_(),
                    pos.m_123343_() - (chunkOffset.f_45579_ << 4)
            );

            int x = pos.m_123341_();
            int y = pos.m_123342_();
            int z = pos.m_123343_();
            int section = y >> 4;
            ChunkSectionCache cache = getSectionCache(new Vec3i(x >> 4, z >> 4, section));

            if (cache.resetRequired) {
                cache.reset();
            }

            cache.set(x & 15, y & 15, z & 15, visited);
        }
    }

    private static class ChunkSectionCache {
        final boolean[][][] visited;
        boolean isDirty;
        boolean resetRequired;

        public ChunkSectionCache() {
            this.visited = new boolean[16][16][16];
            this.isDirty = false;
            this.resetRequired = false;
        }

        void set(int x, int y, int z, boolean value) {
            visited[x][y][z] = value;
            // Clearing a flag leaves isDirty set, so a section that held any flag is reset in the
            // next run.
            this.isDirty |= value;
        }

        void reset() {
            for (int x = 0; x < 16; ++x) {
                for (int y = 0; y < 16; ++y) {
                    for (int z = 0; z < 16; ++z) {
                        this.visited[x][y][z] = false;
                    }
                }
            }
            this.isDirty = false;
            this.resetRequired = false;
        }
    }

    record ProcessedNode<T extends TraversedBlock<T>>(T traversedNode, int cost) {}

}
