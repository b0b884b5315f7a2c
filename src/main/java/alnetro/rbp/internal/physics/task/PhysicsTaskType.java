/*
 * Names the kinds of physics task; the constant passed to PhysicsTaskBase is part of each task's
 * equality and hash.
 */
package alnetro.rbp.internal.physics.task;

public enum PhysicsTaskType {
    BLOCK_AGGREGATE_CHECK,
    BLOCK_FALL_CHECK,
    BLOCK_INTEGRITY_CHECK,
    BLOCK_CRUSH_CHECK;
}
