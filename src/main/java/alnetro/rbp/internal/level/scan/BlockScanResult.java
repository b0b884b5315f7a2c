/*
 * Outcome of one BlockScanner scan: the origin, the scanner's own result, PARTIAL when the
 * accepted-node limit stopped it, and the consumer's result, PARTIAL when the processor returned
 * anything but ACCEPT_BLOCK.
 */
package alnetro.rbp.internal.level.scan;

import net.minecraft.core.BlockPos;

public class BlockScanResult<T extends TraversedBlock<T>> {
	
	private final BlockPos origin;
	
	private final ScanResultType implementationResult;
	private final ScanResultType consumerResult;

	
	public BlockScanResult(BlockPos origin, ScanResultType implResult, ScanResultType consumerResult) {
		this.origin = origin;
		this.implementationResult = implResult;
		this.consumerResult = consumerResult;
	}
	
	public BlockPos getOrigin() {
		return origin;
	}
	
	public ScanResultType getImplResult() {
		return this.implementationResult;
	}
	
	public ScanResultType getConsumerResult() {
		return this.consumerResult;
	}
	
}
