/*
 * Record tree for the main settings, grouped into performance, physics, audio, chunk analysis and
 * defaults; each group is an immutable record.
 */
package alnetro.rbp.internal.config;

public interface MainConfig extends RBPConfig<MainConfig.Model> {
    public record Model(Performance performance, Physics physics, Audio audio, ChunkAnalysis chunkAnalysis, Defaults defaults) {
        public record Performance(int fallingBlockRate, boolean detailedIntegrityScans) {
        }

        public record Audio(double blockImpactVolume) {
        }

        public record Physics(double brokenBlockItemDropChance, boolean fallingBlockRelocation, boolean diagonalBlockConnections, boolean blocksCanBeCrushed, int fallingBlockDamageDampening) {
        }

        public record ChunkAnalysis(boolean enabled, int activeRange) {
        }

        /**
         * An empty or whitespace-only name counts as no default world definition, because the
         * check uses isBlank, so a value of "  " returns false.
         */
        public record Defaults(String defaultWorldDefinition) {
            public boolean hasDefaultWorldDefinition() {
                return !defaultWorldDefinition.isBlank();
            }
        }
    }
}
