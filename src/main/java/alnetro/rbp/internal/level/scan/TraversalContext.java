/*
 * Tracks the node a traversal is visiting: its position, its parent node, a cost, and a
 * BlockTraversalResult that is reused across nodes. It starts at the origin with no parent, so it
 * reports isRoot until prepare supplies one. Each prepare moves it to a new node and resets the
 * result, and the accept, reject and abort calls then write into that result.
 */
package alnetro.rbp.internal.level.scan;

import net.minecraft.core.BlockPos;

import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class TraversalContext<T extends TraversedBlock<T>>
{
    private final BlockPos origin;
    private BlockPos nodePos;
    private T parent;
    /**
     * Stored as given by prepare and returned by getTraversalCost; it is 0 before the first
     * prepare.
     */
    private int cost;
    private BlockTraversalResult<T> result;

    public TraversalContext(BlockPos origin)
    {
        this.cost = 0;
        this.origin = origin;
        this.nodePos = origin;

        this.result = new BlockTraversalResult<>();
    }

    public int getTraversalCost()
    {
        return cost;
    }

    public T getParentNode()
    {
        return parent;
    }

    public BlockPos getOrigin()
    {
        return origin;
    }

    public BlockPos getNodePos()
    {
        return nodePos;
    }

    public void prepare(BlockPos nodePos, T parent, int cost)
    {
        this.nodePos = nodePos;
        this.parent = parent;
        this.cost = cost;

        result.reset();
    }

    public void acceptBlock(T node)
    {
        // Guards against recording a node that was built for a position other than the one
        // prepared.
        if (!node.blockPos().equals(nodePos))
            throw new IllegalArgumentException("The provided node does not match the position of the traversal.");

        result.setAccept(node);
    }

    public void rejectBlock()
    {
        result.setReject();
    }

    public void rejectBlockOnce()
    {
        result.setRejectOnce();
    }

    public void abort()
    {
        result.setAbort();
    }

    public boolean isRoot()
    {
        return parent == null;
    }

    public ExtendedDirection directionToParent()
    {
        T parent = getParentNode();
        // Throws on the root; otherwise the direction comes from ExtendedDirection.fromDelta on
        // the parent and node positions.
        if (parent == null)
            throw new IllegalStateException("There is no parent to determine the direction to.");

        return ExtendedDirection.fromDelta(parent.blockPos().m_121996_(nodePos));
    }

    public BlockTraversalResult<T> getResult()
    {
        return result;
    }
}
