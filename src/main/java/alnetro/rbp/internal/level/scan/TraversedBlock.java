/*
 * Forms an immutable node in a traversal tree: each node keeps its position and a link to its
 * parent. The self-referencing type parameter lets subclasses link to nodes of their own type.
 */
package alnetro.rbp.internal.level.scan;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class TraversedBlock<T extends TraversedBlock<T>>
{
    private final BlockPos blockPos;
    private final T parent;
    /**
     * Depth below the root, set once at construction: a root has 0, its child 1, and a node
     * reached through two parents has 2.
     */
    private final int parentCount;

    public TraversedBlock(BlockPos blockPos, @Nullable T parent)
    {
        this.blockPos = blockPos;
        this.parent = parent;

        if (parent != null)
            this.parentCount = parent.getParentCount() + 1;
        else
            this.parentCount = 0;
    }

    public BlockPos blockPos()
    {
        return blockPos;
    }

    @Nullable
    public T parent()
    {
        return parent;
    }

    public boolean isRoot()
    {
        return parent == null;
    }

    public int getParentCount()
    {
        return parentCount;
    }

    public ExtendedDirection directionToParent()
    {
        T parent = this.parent;
        if (parent == null)
            throw new IllegalStateException("There is no parent to determine the direction to.");

        return ExtendedDirection.fromDelta(parent.blockPos().m_121996_(blockPos));
    }
}
