/*
 * Carries the result of one scan step for the node currently prepared in a TraversalContext.
 * prepare must run before each node: it binds the traversal context and clears the previous
 * result. After that, exactly one of acceptBlock, rejectBlock, rejectBlockOnce or abort may be
 * called; each forwards to the traversal context and marks the result as set. shouldConsume then
 * reads the flag given on acceptance.
 */
package alnetro.rbp.internal.level.scan;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;

public class ScanContext<T extends TraversedBlock<T>> implements ScanContextAccessor<T>
{
    private final RBPLevel level;
    private final BlockPos origin;
    private TraversalContext<T> traversalContext;
    /**
     * Set by any of the four result calls; a second call before the next prepare throws
     * IllegalStateException.
     */
    private boolean resultSet = false;
    /**
     * Only acceptBlock sets this; a rejection or abort leaves it false from reset.
     */
    private boolean consume;

    public ScanContext(RBPLevel level, BlockPos origin)
    {
        this.level = level;
        this.origin = origin;
    }

    public void prepare(TraversalContext<T> traversalContext)
    {
        this.traversalContext = traversalContext;

        reset();
    }

    private void assertNoResult()
    {
        if (resultSet)
            throw new IllegalStateException("A result for the scan context has already been set.");
    }

    private void assertResult()
    {
        if (!resultSet)
            throw new IllegalStateException("A result for the scan context has not been set.");
    }

    @Override
    public BlockPos getOrigin()
    {
        return origin;
    }

    @Override
    public RBPLevel getLevel()
    {
        return level;
    }

    @Override
    public void acceptBlock(T node, boolean consume)
    {
        assertNoResult();

        traversalContext.acceptBlock(node);
        this.consume = consume;
        resultSet = true;
    }

    @Override
    public void rejectBlock()
    {
        assertNoResult();

        traversalContext.rejectBlock();
        resultSet = true;
    }

    @Override
    public void rejectBlockOnce()
    {
        assertNoResult();

        traversalContext.rejectBlockOnce();
        resultSet = true;
    }

    @Override
    public void abort()
    {
        assertNoResult();

        traversalContext.abort();
        resultSet = true;
    }

    private void reset()
    {
        consume = false;
        resultSet = false;
    }

    public boolean isResultSet()
    {
        return resultSet;
    }

    public TraversalContext<T> getTraversal()
    {
        // Null until the first prepare, so calling this earlier throws.
        if (traversalContext == null)
            throw new IllegalStateException();

        return traversalContext;
    }

    public boolean shouldConsume()
    {
        // Throws if no result was set since the last prepare, so callers must check isResultSet
        // first or already know that a result exists.
        assertResult();
        return consume;
    }
}
