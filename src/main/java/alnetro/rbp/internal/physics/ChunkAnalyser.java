/*
 * Finds chunk sections near players that still need analysis and queues analysis tasks for them. A
 * tick returns at once while a wait is pending. Otherwise it walks the chunks around each player,
 * and after queuing a task it stops visiting further players and sets a wait that depends on the
 * current priority mode. Visited chunks are tracked so that a periodic flush can drop unloaded
 * chunks and re-flag those no player is near.
 */
package alnetro.rbp.internal.physics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.config.MainConfig;
import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.chunk.ChunkAnalysisStatus;
import alnetro.rbp.internal.level.chunk.RBPChunkData;
import alnetro.rbp.internal.physics.task.AnalyseChunkTask;
import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.physics.task.TaskPriority;
import alnetro.realisticphysics.internal.util.LevelUtil;

public class ChunkAnalyser {
    /**
     * Serves as the number of idle ticks before high priority ends and also as the pause after a
     * low-priority analysis.
     */
    private static final int LOW_PRIORITY_TICKS = 100;
    /**
     * A value of 0 lets the very next tick look for another section after a high-priority
     * analysis.
     */
    private static final int COOL_DOWN_TICKS = 0;

    private final RBPLevel level;
    private final Set<ChunkPos> trackedChunks = new HashSet<>();
    private int cleanupTimer = 0;
    /**
     * A positive value counts ticks still to skip. A negative value counts ticks run since the
     * wait ended, and that count decides the priority mode.
     */
    private int tickWait = 0;

    public ChunkAnalyser(RBPLevel level) {
        this.level = level;
    }

    public void tick() {
        MainConfig.Model rbpConfig = RealisticBlockPhysics.configManager().getConfig().main();
        alnetro.realisticphysics.internal.config.MainConfig.Model rpConfig = RealisticPhysics.configManager().getConfig().main();
        List<? extends Player> players = this.level.players();
        int chunkUpdateRange = Math.min(rbpConfig.chunkAnalysis().activeRange(), rpConfig.performance().chunkUpdateRange());

        // A skipped tick also does not advance the cleanup timer.
        if (this.tickWait-- > 0) {
            return;
        }
        // For example, after a high-priority analysis tickWait is 0 and the next tick makes it -1,
        // which is high priority. Only after about 100 ticks with nothing queued does it reach
        // -100, which switches to low priority.
        boolean highPriority = this.tickWait > -LOW_PRIORITY_TICKS;

        int queuedTasks = this.level.taskManager().totalQueuedTasks() - this.level.taskManager().totalQueuedTasks(ChunkPriority.NONE);
        // An atomic flag lets the lambda below signal the outer loop; once set, no later player is
        // visited.
        AtomicBoolean cancel = new AtomicBoolean();

        for (Player player : players) {
            if (cancel.get()) {
                break;
            }

            // queuedTasks is computed once, so this check skips either every player or none. Tasks
            // under ChunkPriority.NONE are not counted.
            if (queuedTasks > 16) {
                break;
            }

            LevelUtil.iterateSurroundingPlayerChunks(player, chunkUpdateRange, chunkPos -> {
                RBPChunkData chunkData = this.level.chunkDataManager().get(chunkPos);

                if (chunkData != null && chunkData.isAnalysisRequired()) {
                    if (!level.chunkExists(chunkPos)) {
                        return true;
                    }

                    RPChunkAccessor chunk = this.level.getChunk(chunkPos);

                    boolean analysed = this.analyseChunk(chunk, chunkData, player, highPriority);
                    // The chunk is tracked even when nothing was queued, so the flush can re-flag
                    // it once players leave.
                    this.trackedChunks.add(chunkPos);

                    if (analysed) {
                        if (highPriority) {
                            this.tickWait = COOL_DOWN_TICKS;
                        } else {
                            this.tickWait = LOW_PRIORITY_TICKS;
                        }
                        cancel.set(true);
                    }

                    return !analysed;
                }

                return true;
            });
        }

        // This runs on the 102nd non-skipped tick after a reset, because the timer is tested
        // before it is incremented.
        if (this.cleanupTimer++ > 100) {
            this.flushChunks();
            this.cleanupTimer = 0;
        }
    }

    public void resetChunk(ChunkPos pos) {
        RBPChunkData chunkData = this.level.chunkDataManager().get(pos);
        if (chunkData != null) {
            chunkData.setAnalysisRequired();
        }
    }

    private void flushChunks() {
        Iterator<ChunkPos> iterator = this.trackedChunks.iterator();

        // Flush chunks that no longer exist or that no players are around
        while (iterator.hasNext()) {
            ChunkPos pos = iterator.next();
            boolean remove = false;

            if (!level.chunkExists(pos)) {
                remove = true;
            } else {
                // With no player within 8 chunks, the chunk is dropped from tracking and
                // re-flagged for analysis. A chunk that no longer exists is only dropped.
                if (!LevelUtil.isAnyPlayerWithinChunkRange(level, pos, 8)) {
                    remove = true;

                    // Mark the chunk for analysis again
                    this.resetChunk(pos);
                }
            }

            if (remove) {
                iterator.remove();
            }
        }
    }

    private boolean analyseChunk(RPChunkAccessor chunk, RBPChunkData chunkData, Player player, boolean highPriority) {
        // Get section indexes -- iterate from top to bottom in the order the surrounding blocks would generally update
        int startY = chunk.getMaxSection()-1; // Minecraft always has one section above the actual max
        int endY = chunk.getMinSection();
        // Shifting right by 4 turns a block altitude into a section index and floors negatives:
        // 319 gives 19, and -64 gives -4.
        int maxSection = this.level.physics().settings().chunkAnalysis().maxAltitude() >> 4;
        int minSection = this.level.physics().settings().chunkAnalysis().minAltitude() >> 4;
        int playerSection = player.m_20183_().m_123342_() >> 4;

        for (int i = startY; i >= endY; i--) {
            if (i < minSection || i > maxSection) {
                continue;
            }
            // With playerSection 4, sections 1 and below are skipped in high priority.
            if (highPriority && i < playerSection-2) {
                continue;
            }

            // Get chunk section data
            int sectionIndex = chunk.getSectionIndexFromSectionY(i);
            RBPChunkData.ChunkSectionData sectionData = chunkData.getSectionData(sectionIndex);

            // Skip if this section only has air -- there is no need to analyse an empty section.
            if (chunk.getSection(sectionIndex).hasOnlyAir()) {
                // An air-only section is marked ANALYSED whatever status it held, since this
                // happens before the status check.
                sectionData.setAnalysisStatus(ChunkAnalysisStatus.ANALYSED);
                continue;
            }

            // Skip if the status is not required.
            if (!sectionData.getAnalysisStatus().equals(ChunkAnalysisStatus.REQUIRED)) {
                continue;
            }

            if (this.level.physics().settings().chunkAnalysis().enabled()) {
                // The section is marked ANALYSING before queuing so later ticks skip it; returning
                // here means each call queues at most one section.
                sectionData.setAnalysisStatus(ChunkAnalysisStatus.ANALYSING);

                this.level.taskManager().addTask(new AnalyseChunkTask(this.level, chunk, sectionIndex), TaskPriority.NORMAL);

                return true;
            }

            // Chunk analysis is disabled, so mark the section as analysed.
            sectionData.setAnalysisStatus(ChunkAnalysisStatus.ANALYSED);
        }
        // The result is false when every in-range section was empty, already handled, or settled
        // because analysis is disabled.
        return false;
    }
}
