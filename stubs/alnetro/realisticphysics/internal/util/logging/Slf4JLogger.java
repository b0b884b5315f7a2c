// Replaces the core library's class alnetro.realisticphysics.internal.util.logging.Slf4JLogger.
package alnetro.realisticphysics.internal.util.logging;

import org.slf4j.Logger;

public class Slf4JLogger implements ModLogger {

    private final Logger logger;

    public Slf4JLogger(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void trace(String message, Object... args) {
        this.logger.trace(message, args);
    }

    @Override
    public void info(String message, Object... args) {
        this.logger.info(message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        this.logger.warn(message, args);
    }

    @Override
    public void error(String message, Object... args) {
        this.logger.error(message, args);
    }
}
