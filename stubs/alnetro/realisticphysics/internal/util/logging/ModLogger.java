// Replaces the core library's class alnetro.realisticphysics.internal.util.logging.ModLogger.
package alnetro.realisticphysics.internal.util.logging;

/** Logging facade; messages use slf4j "{}" placeholders. */
public interface ModLogger {
    void trace(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}
