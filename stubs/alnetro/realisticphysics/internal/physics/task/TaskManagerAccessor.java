// Replaces the core library's class alnetro.realisticphysics.internal.physics.task.TaskManagerAccessor.
package alnetro.realisticphysics.internal.physics.task;

import alnetro.realisticphysics.internal.level.chunk.ChunkPriority;

/** The per-level task queue. */
public interface TaskManagerAccessor {
    /** Queues the task unless an equal task is already queued; returns whether it was added. */
    boolean addTask(PhysicsTask task, TaskPriority priority);

    int totalQueuedTasks();

    /** The number of queued tasks whose chunk currently has the given priority. */
    int totalQueuedTasks(ChunkPriority chunkPriority);
}
