// Replaces the core library's class alnetro.realisticphysics.internal.physics.task.TaskManager.
package alnetro.realisticphysics.internal.physics.task;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntSupplier;

import net.minecraft.world.level.ChunkPos;

import org.slf4j.LoggerFactory;

import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;
import alnetro.realisticphysics.internal.util.logging.ModLogger;
import alnetro.realisticphysics.internal.util.logging.Slf4JLogger;

/**
 * The task queue of one level. Each tick runs up to tasksPerTick queued tasks, highest task
 * priority first and in queuing order within a priority. Tasks in chunks of priority NONE stay
 * queued until a player comes near.
 */
public class TaskManager implements TaskManagerAccessor {

    private static final ModLogger LOGGER = new Slf4JLogger(LoggerFactory.getLogger(TaskManager.class));
    private static final TaskPriority[] RUN_ORDER = {TaskPriority.HIGH, TaskPriority.NORMAL, TaskPriority.LOW};

    private final Map<TaskPriority, LinkedHashSet<PhysicsTask>> queues = new EnumMap<>(TaskPriority.class);
    private final Function<ChunkPos, ChunkPriority> chunkPriority;
    private final IntSupplier tasksPerTick;

    public TaskManager(Function<ChunkPos, ChunkPriority> chunkPriority, IntSupplier tasksPerTick) {
        this.chunkPriority = chunkPriority;
        this.tasksPerTick = tasksPerTick;
        for (TaskPriority priority : TaskPriority.values()) {
            this.queues.put(priority, new LinkedHashSet<>());
        }
    }

    @Override
    public synchronized boolean addTask(PhysicsTask task, TaskPriority priority) {
        for (LinkedHashSet<PhysicsTask> queue : this.queues.values()) {
            if (queue.contains(task)) {
                return false;
            }
        }
        return this.queues.get(priority).add(task);
    }

    @Override
    public synchronized int totalQueuedTasks() {
        int total = 0;
        for (LinkedHashSet<PhysicsTask> queue : this.queues.values()) {
            total += queue.size();
        }
        return total;
    }

    @Override
    public synchronized int totalQueuedTasks(ChunkPriority chunkPriority) {
        Map<ChunkPos, ChunkPriority> priorities = new HashMap<>();
        int total = 0;
        for (LinkedHashSet<PhysicsTask> queue : this.queues.values()) {
            for (PhysicsTask task : queue) {
                if (priorities.computeIfAbsent(task.chunkPos(), this.chunkPriority) == chunkPriority) {
                    total++;
                }
            }
        }
        return total;
    }

    /** Drops the tasks of a chunk; returns how many were dropped. */
    public synchronized int clearChunk(ChunkPos pos) {
        int before = this.totalQueuedTasks();
        for (LinkedHashSet<PhysicsTask> queue : this.queues.values()) {
            queue.removeIf(task -> pos.equals(task.chunkPos()));
        }
        return before - this.totalQueuedTasks();
    }

    public synchronized void clear() {
        this.queues.values().forEach(LinkedHashSet::clear);
    }

    /**
     * Takes the tasks to run this tick out of the queues, then runs each whose preValidate()
     * passes. Tasks queued while running wait for the next tick.
     *
     * @return the number of tasks taken
     */
    public int tick() {
        List<PhysicsTask> batch = new ArrayList<>();
        synchronized (this) {
            int limit = this.tasksPerTick.getAsInt();
            Map<ChunkPos, ChunkPriority> priorities = new HashMap<>();
            for (TaskPriority priority : RUN_ORDER) {
                Iterator<PhysicsTask> iterator = this.queues.get(priority).iterator();
                while (batch.size() < limit && iterator.hasNext()) {
                    PhysicsTask task = iterator.next();
                    if (priorities.computeIfAbsent(task.chunkPos(), this.chunkPriority) == ChunkPriority.NONE) {
                        continue;
                    }
                    iterator.remove();
                    batch.add(task);
                }
            }
        }

        for (PhysicsTask task : batch) {
            try {
                if (task.preValidate()) {
                    task.run();
                }
            } catch (RuntimeException e) {
                LOGGER.error("Physics task {} in chunk {} failed.", task, task.chunkPos(), e);
            }
        }
        return batch.size();
    }
}
