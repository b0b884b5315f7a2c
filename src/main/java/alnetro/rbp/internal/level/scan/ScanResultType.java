package alnetro.rbp.internal.level.scan;

/**
 * Tells whether a scan finished completely or stopped with only part of its result.
 */
public enum ScanResultType
{
    /**
     * This type indicates that the full {@link BlockScanner} has fulfilled its objective
     */
    DONE,
    /**
     * This type indicates that the {@link alnetro.rbp.internal.level.scan.algorithm.BlockTraverseAlgorithm traverse algorithm} of a {@link BlockScanner} has not been able to fulfill its objective.
     */
    PARTIAL
}
