// Replaces the core library's class alnetro.realisticphysics.internal.physics.task.TaskPriority.
package alnetro.realisticphysics.internal.physics.task;

/** Queued tasks of a higher priority run first. */
public enum TaskPriority {
    LOW,
    NORMAL,
    HIGH;
}
