package alnetro.rbp.internal.config;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.realisticphysics.RealisticPhysics;

/**
 * Various convenience methods for Forge configurations.
 */
public class ConfigHelper {

	/**
	 * Returns the configured chunk update range.
	 *
	 * @return The range.
	 */
	public static int getChunkUpdateRange() {
		// The update range is read from the shared RealisticPhysics configuration, not from this
		// mod's own main configuration.
		return RealisticPhysics.configManager().getConfig().main().performance().chunkUpdateRange();
	}

	/**
	 * Returns the configured chunk analysis range.
	 *
	 * @return The range.
	 */
	public static int getChunkAnalysisRange() {
		// The analysis range comes from this mod's main configuration, which is bounded to 0..32.
		return RealisticBlockPhysics.configManager().getConfig().main().chunkAnalysis().activeRange();
	}
}
