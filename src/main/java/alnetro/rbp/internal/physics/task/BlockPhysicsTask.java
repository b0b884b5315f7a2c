/*
 * Base for tasks tied to a single block position. It derives the chunk position once at
 * construction and adds the position to the type-and-level identity from PhysicsTaskBase. Its
 * category is always BLOCK and cannot be overridden.
 */
package alnetro.rbp.internal.physics.task;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.physics.PhysicsCategory;

public abstract class BlockPhysicsTask extends PhysicsTaskBase {

    protected final BlockPos pos;
    private final ChunkPos chunkPos;

    public BlockPhysicsTask(PhysicsTaskType taskType, RBPLevel level, BlockPos pos) {
        super(taskType, level);
        this.pos = pos;
        this.chunkPos = new ChunkPos(pos);
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 31)
                .appendSuper(super.hashCode())
                .append(this.pos)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BlockPhysicsTask)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        BlockPhysicsTask task = (BlockPhysicsTask) obj;
        // Equality is the base's task type and level plus the position. Two tasks of one type at
        // the same position are therefore equal even if other subclass fields, such as a detail
        // flag, differ.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(this.pos, task.pos)
                .isEquals();
    }

    public final PhysicsCategory getCategory() {
        return PhysicsCategory.BLOCK;
    }

    public final ChunkPos chunkPos() {
        return this.chunkPos;
    }

    public final int chunkSection() {
        // Shifts the m_123342_ coordinate right by 4, a floor division by 16, then offsets by
        // getMinSection(); for example, -64 gives -4, and with a minimum section of -4 the result
        // is 0.
        return (this.pos.m_123342_() >> 4) - this.level.getMinSection();
    }

    public boolean preValidate() {
        return true;
    }
}
