/*
 * Forwards every log call to Timber with a tag. A shared instance tagged "TSP" serves the static
 * methods, and tag() makes instances for other tags. Each call sets the tag just before logging,
 * because Timber's tag applies to the next log only. The many static names are aliases that end in
 * the same few Timber calls.
 */
package logging;

import timber.log.Timber;

/**
 * The app's one logger: every spelling the code uses (logging.Logger2, log.Logger2, app.log.Logger2, ...) points here.
 * It writes through Timber, whose trees BaseApplication plants.
 */
public final class Logger2 {

    public static final Logger2 logger = new Logger2("TSP");
    /**
     * Every alias refers to the same object as logger, so they compare equal with ==.
     */
    public static final Logger2 instance = logger, tree = logger, root = logger, ROOT = logger, PRINTER = logger,
            INSTANCE = logger, DEFAULT = logger, LOG = logger;

    private final String tag;

    private Logger2(String tag) {
        this.tag = tag;
    }

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static Logger2 tag(String tag) {
        return new Logger2(tag);
    }

    public void debug(String message, Object... args) {
        Timber.tag(tag).d(message, args);
    }

    public void info(String message, Object... args) {
        Timber.tag(tag).i(message, args);
    }

    public void error(String message, Object... args) {
        Timber.tag(tag).e(message, args);
    }

    public void logMessage(String message) {
        debug(message);
    }

    public void exception(Throwable throwable) {
        Timber.tag(tag).e(throwable);
    }

    public static void log(String message, Object... args) {
        logger.debug(message, args);
    }

    public static void d(String message) {
        logger.debug(message);
    }

    public static void logDebug(String message) {
        logger.debug(message);
    }

    /**
     * Reads the shared tag directly, since there is no instance-level warn.
     */
    public static void warn(String message) {
        Timber.tag(logger.tag).w(message);
    }

    /**
     * Builds a throwaway logger for this tag, so the message goes out under it instead of "TSP".
     */
    public static void error(String tag, String message) {
        tag(tag).error(message);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        Timber.tag(logger.tag).e(throwable, message, args);
    }

    public static void logError(String message) {
        logger.error(message);
    }

    /**
     * The throwable-only static methods below all end here, logging under "TSP" with no message.
     */
    public static void logError(Throwable throwable) {
        logger.exception(throwable);
    }

    public static void log(Throwable throwable) {
        logError(throwable);
    }

    public static void error(Throwable throwable) {
        logError(throwable);
    }

    public static void handleError(Throwable throwable) {
        logError(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        logError(throwable);
    }

    public static void logException(Throwable throwable) {
        logError(throwable);
    }

    public static void logE(Throwable throwable) {
        logError(throwable);
    }

    public static void errorWithMessage(Throwable throwable, String message) {
        error(throwable, message);
    }
}
