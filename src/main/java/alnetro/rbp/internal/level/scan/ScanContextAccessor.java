/*
 * Exposes a scan step's origin, its level and its four result calls, and ScanContext allows only
 * one of those calls per prepared node.
 */
package alnetro.rbp.internal.level.scan;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;

public interface ScanContextAccessor<T extends TraversedBlock<T>>
{
    BlockPos getOrigin();

    RBPLevel getLevel();

    void acceptBlock(T node, boolean consume);

    void rejectBlock();

    void rejectBlockOnce();

    void abort();
}
