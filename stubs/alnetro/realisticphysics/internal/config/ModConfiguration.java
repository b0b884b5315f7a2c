// Replaces the core library's class alnetro.realisticphysics.internal.config.ModConfiguration.
package alnetro.realisticphysics.internal.config;

/** Everything the core reads from its configuration files. */
public record ModConfiguration(MainConfig.Model main) {
}
