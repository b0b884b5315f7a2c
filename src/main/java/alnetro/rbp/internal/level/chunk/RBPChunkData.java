/*
 * Tracks an analysis status for each section of one chunk, sized from the chunk's section count at
 * construction. Statuses start as NONE; setAnalysisRequired marks sections for analysis,
 * isAnalysisRequired asks whether any section is marked, and getAnalysisStatus reduces all
 * sections to one value.
 */
package alnetro.rbp.internal.level.chunk;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

public class RBPChunkData {
	
	private final RPChunkAccessor chunk;
	private final ChunkSectionData[] sections;

	public RBPChunkData(RPChunkAccessor chunk) {
		this.chunk = chunk;
		this.sections = new ChunkSectionData[this.chunk.getSectionsCount()];
		
		for(int i = 0; i < sections.length; i++) {
			sections[i] = new ChunkSectionData();
		}
	}
	
	/**
	 * Reports the highest ordinal among the sections, ranked NONE, REQUIRED, ANALYSING, ANALYSED;
	 * a chunk with zero sections reports NONE.
	 */
	public ChunkAnalysisStatus getAnalysisStatus() {
		int maxStatus = 0;
		boolean partial = false;
		
		for(int i = 0; i < sections.length; i++) {
			ChunkSectionData data = sections[i];
			int status = data.getAnalysisStatus().ordinal();
			
			if(data.getAnalysisStatus().ordinal() > maxStatus) {
				maxStatus = status;
			}
			
			if(status < ChunkAnalysisStatus.ANALYSED.ordinal()) {
				partial = true;
			}
		}
		
		if(maxStatus == ChunkAnalysisStatus.ANALYSED.ordinal() && !partial) {
			return ChunkAnalysisStatus.ANALYSED;
		}
		
		return ChunkAnalysisStatus.values()[maxStatus];
	}
	
	public void setAnalysisRequired() {
		for(int i = 0; i < sections.length; i++) {
			ChunkSectionData data = sections[i];
			
			// Sections in ANALYSING keep their status; all others, ANALYSED included, become
			// REQUIRED.
			if(!data.getAnalysisStatus().equals(ChunkAnalysisStatus.ANALYSING)) {
				data.setAnalysisStatus(ChunkAnalysisStatus.REQUIRED);
			}
		}
	}
	
	public boolean isAnalysisRequired() {
		for(int i = 0; i < sections.length; i++) {
			ChunkSectionData data = sections[i];
			
			if(data.getAnalysisStatus().equals(ChunkAnalysisStatus.REQUIRED)) {
				return true;
			}
		}
		
		// Also false when the chunk has no sections.
		return false;
	}
	
	public ChunkSectionData getSectionData(int section) {
		// The index runs from 0 to the section count minus one; other values throw.
		return sections[section];
	}
	
	private void setAnalysisStatus(ChunkAnalysisStatus status, int section) {
		getSectionData(section).setAnalysisStatus(status);
	}
	
	public static class ChunkSectionData {
		
		private ChunkAnalysisStatus analysisStatus = ChunkAnalysisStatus.NONE;
		
		public void setAnalysisStatus(ChunkAnalysisStatus status) {
			this.analysisStatus = status;
		}
		
		public ChunkAnalysisStatus getAnalysisStatus() {
			return analysisStatus;
		}
		
		public ChunkSectionData() {}
		
	}
	
}
