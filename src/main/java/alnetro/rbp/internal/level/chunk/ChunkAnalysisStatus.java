/*
 * Analysis states of a chunk section; RBPChunkData compares them by ordinal.
 */
package alnetro.rbp.internal.level.chunk;

public enum ChunkAnalysisStatus {
	NONE,
	REQUIRED,
	ANALYSING,
	ANALYSED
}
