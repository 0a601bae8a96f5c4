package app.log;

/**
 * Strategy interface for log sinks.
 */
public interface LogSink {

    /**
     * Logs a message along with a throwable.
     *
     * @param message   The log message.
     * @param throwable The throwable associated with the log entry.
     */
    void logThrowable(String message, Throwable throwable);

    /**
     * Logs a message.
     *
     * @param message The log message.
     */
    void log(String message);
}
