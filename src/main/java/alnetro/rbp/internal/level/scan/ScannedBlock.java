/*
 * Pairs a traversed node with the block context it was scanned from, storing both as given and
 * exposing them to subclasses.
 */
package alnetro.rbp.internal.level.scan;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class ScannedBlock<T extends TraversedBlock>
{
    protected final T traversedNode;
    protected final RPBlockContext blockContext;

    public ScannedBlock(T traversedNode, RPBlockContext blockContext)
    {
        this.traversedNode = traversedNode;
        this.blockContext = blockContext;
    }

    public T node()
    {
        return traversedNode;
    }

    public RPBlockContext blockContext()
    {
        return blockContext;
    }
}
