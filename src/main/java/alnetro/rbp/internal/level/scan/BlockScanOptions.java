/*
 * Limits how many accepted blocks a scan counts before stopping; DEFAULT's Integer.MAX_VALUE
 * leaves it practically unlimited.
 */
package alnetro.rbp.internal.level.scan;

public class BlockScanOptions {
	
	public static final BlockScanOptions DEFAULT = new BlockScanOptions(Integer.MAX_VALUE);
	
	private final int maxAcceptedNodes;
	
	public BlockScanOptions(int maxAcceptedNodes) {
		this.maxAcceptedNodes = maxAcceptedNodes;
	}
	
	public int maxAcceptedNodes() {
		return this.maxAcceptedNodes;
	}
	
}
