package alnetro.rbp.internal.physics;

/**
 * Level of detail with which block processing tasks are performed.
 */
public enum BlockProcessingDetail {

    /**
     * Only these two levels exist, so code branching on detail must cover both.
     */
    HIGH,
    NORMAL
}
