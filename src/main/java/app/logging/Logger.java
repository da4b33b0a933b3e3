package app.logging;

/**
 * Subclasses only supply log; level filtering happens in the final helpers.
 */
public abstract class Logger {
    private LogLevel level;

    /**
     * @param level the lowest log level that gets logged
     */
    public Logger(LogLevel level)  {
        this.level = level;
    }
    private boolean isLevelEnabled(LogLevel l) {
        // Enabled when l is at or above the configured level, e.g. INFO passes at INFO and DEBUG
        // does not.
        return level.compareTo(l) <= 0;
    }

    /**
     * A disabled message never reaches log.
     */
    private void logIfEnabled(LogLevel l, String msg) {
        if (isLevelEnabled(l)) {
            log(l, msg);
        }
    }

    /**
     * Logs a message.
     *
     * @param lvl the log level
     * @param msg the message to log
     */
    public abstract void log(LogLevel lvl, String msg);

    /**
     * Logs a message using the {@link LogLevel#DEBUG} log level, if enabled.
     *
     * @param msg the message
     */
    public final void debug(String msg) {
        logIfEnabled(LogLevel.DEBUG, msg);
    }

    public final void error(String msg) {
        logIfEnabled(LogLevel.ERROR, msg);
    }

    public final void info(String msg) {
        logIfEnabled(LogLevel.INFO, msg);
    }

    /**
     * Checks whether the given log level is enabled for this {@link Logger}.
     *
     * @param level the log level to check
     * @return `true` if the given log level is enabled for this {@link Logger}.
     */
    public final boolean isEnabled(LogLevel level) {
        // Same check as isLevelEnabled; a null configured level throws here.
        return this.level.compareTo(level) <= 0;
    }
}
