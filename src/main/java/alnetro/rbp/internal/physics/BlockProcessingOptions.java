/*
 * Wraps a BlockProcessingDetail, HIGH or NORMAL, that is fixed once constructed.
 */
package alnetro.rbp.internal.physics;

public class BlockProcessingOptions {
    private final BlockProcessingDetail detail;

    public BlockProcessingOptions(BlockProcessingDetail detail) {
        this.detail = detail;
    }

    public BlockProcessingDetail getDetail() {
        return detail;
    }
}
