/*
 * Runs a block traversal from an origin and lets a subclass decide per block, through the consumer
 * beginScan returns, whether to accept it. Each visited position is first checked for an unloaded
 * level, which aborts, or a missing chunk, which rejects it; accepted blocks are counted against
 * the options' limit. Blocks that pass shouldConsume and the filter go to the caller's processor,
 * whose REJECT_BLOCK or ABORT overrides the traversal decision.
 */
package alnetro.rbp.internal.level.scan;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.scan.algorithm.BlockTraverseAlgorithm;

public abstract class BlockScanner<T extends TraversedBlock<T>> {
	
	private final BlockTraverseAlgorithm scanAlgorithm;

	private final Predicate<T> filter;
	
	public BlockScanner(BlockTraverseAlgorithm scanAlgorithm) {
		this(scanAlgorithm, node -> true);
	}
	
	public BlockScanner(BlockTraverseAlgorithm scanAlgorithm, Predicate<T> filter) {
		this.scanAlgorithm = scanAlgorithm;
		this.filter = filter;
	}
	
	protected abstract Consumer<ScanContext<T>> beginScan(RBPLevel level, BlockPos origin);
	
	public BlockScanResult<T> scan(RBPLevel level, BlockPos origin, Function<T, ScanAction> processor) {
		return this.scan(level, origin, BlockScanOptions.DEFAULT, processor);
	}
	
	public BlockScanResult<T> scan(RBPLevel level, BlockPos origin, BlockScanOptions options, Function<T, ScanAction> processor) {
		Consumer<ScanContext<T>> scanner = this.beginScan(level, origin);
		
		ScanContext<T> scanContext = new ScanContext<>(level, origin);
		// Atomic holders give the lambda below mutable state, since captured locals must be
		// effectively final.
		AtomicInteger scanned = new AtomicInteger();
		
		AtomicReference<ScanResultType> consumerResultType = new AtomicReference<>(ScanResultType.DONE);
		AtomicReference<ScanResultType> implResultType = new AtomicReference<>(ScanResultType.DONE);
		
		scanAlgorithm.<T>traverse(scanContext.getOrigin(), traversalContext -> {
			scanContext.prepare(traversalContext);
			
			if(level.isUnloaded()) {
				scanContext.abort();
			} else if(!level.chunkExists(new ChunkPos(traversalContext.getNodePos()))) {
				scanContext.rejectBlock();
			} else {
				scanner.accept(scanContext);
				
				// getAction throws IllegalStateException if no result is set here, so the subclass
				// consumer must record one for every block it receives.
				BlockTraversalResult<T> traversalResult = scanContext.getTraversal().getResult();
				
				if(traversalResult.getAction().equals(TraversalAction.ACCEPT_BLOCK)) {
					scanned.getAndIncrement();
				}
				
				// The block that reaches the limit is dropped too: with maxAcceptedNodes 1, the
				// first accepted block is aborted and never reaches the processor.
				if(scanned.get() >= options.maxAcceptedNodes()) {
					implResultType.set(ScanResultType.PARTIAL);
					scanContext.getTraversal().getResult().reset();
					scanContext.getTraversal().abort();

				} else if(scanContext.shouldConsume() && filter.test(traversalResult.getNode())) {
					ScanAction action = processor.apply(traversalResult.getNode());
					
					if(!action.equals(ScanAction.ACCEPT_BLOCK)) {
						consumerResultType.set(ScanResultType.PARTIAL);
					}
					
					if(action.equals(ScanAction.REJECT_BLOCK)) {
						// Reset clears the subclass's result, because BlockTraversalResult's
						// setters throw while one is set.
						scanContext.getTraversal().getResult().reset();
						scanContext.getTraversal().rejectBlock();
					} else if(action.equals(ScanAction.ABORT)) {
						scanContext.getTraversal().getResult().reset();
						scanContext.getTraversal().abort();
					}
				}
			}
			
			return scanContext.getTraversal().getResult();
		});
		
		return new BlockScanResult<>(origin, implResultType.get(), consumerResultType.get());
	}
	
}
