// Replaces the core library's class alnetro.realisticphysics.internal.config.MainConfig.
package alnetro.realisticphysics.internal.config;

/** The core's own settings (config/realisticphysics-common.toml). */
public interface MainConfig extends RPConfig<MainConfig.Model> {

    record Model(Performance performance) {

        /**
         * @param chunkUpdateRange chunks (chessboard distance from a player's chunk) in which physics run
         * @param tasksPerTick     the most queued physics tasks run per level tick
         */
        public record Performance(int chunkUpdateRange, int tasksPerTick) {
        }
    }
}
