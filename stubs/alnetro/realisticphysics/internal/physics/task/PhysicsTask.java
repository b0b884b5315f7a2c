// Replaces the core library's class alnetro.realisticphysics.internal.physics.task.PhysicsTask.
package alnetro.realisticphysics.internal.physics.task;

import net.minecraft.world.level.ChunkPos;

import alnetro.realisticphysics.internal.physics.PhysicsCategory;

/**
 * A unit of physics work queued on a level's task manager. Equal tasks (equals/hashCode) are
 * queued once.
 */
public interface PhysicsTask {
    void run();

    /** Checked right before run(); a task that fails is dropped. */
    boolean preValidate();

    PhysicsCategory getCategory();

    ChunkPos chunkPos();

    /** Section index in the chunk (0 = lowest section). */
    int chunkSection();
}
