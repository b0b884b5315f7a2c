/*
 * Gives every task a type and an owning level, and bases equality and hashing on just those two.
 */
package alnetro.rbp.internal.physics.task;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.physics.task.PhysicsTask;

public abstract class PhysicsTaskBase implements PhysicsTask {

    private final PhysicsTaskType taskType;
    protected final RBPLevel level;

    public PhysicsTaskBase(PhysicsTaskType taskType, RBPLevel levelAccessor) {
        this.taskType = taskType;
        this.level = levelAccessor;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; subclasses extend both through appendSuper.
        return new HashCodeBuilder(17, 31)
                .append(this.taskType)
                .append(this.level)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types first; the level is compared with its own
        // equals.
        if (!(obj instanceof PhysicsTaskBase)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        PhysicsTaskBase task = (PhysicsTaskBase) obj;
        return new EqualsBuilder()
                .append(this.taskType, task.taskType)
                .append(this.level, task.level)
                .isEquals();
    }
}
