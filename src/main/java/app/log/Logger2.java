package app.log;

import android.content.Context;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.push.EnvironmentInfo;

/**
 * Static logger. A message reaches the sink when its level is at least logLevel. With the default
 * of 2, debug (2) and error (4) calls are written, while verbose (0) and info (1) calls are
 * dropped.
 */
public abstract class Logger2 {

    /**
     * TAG for logging.
     */
    private static String processTag = DecryptString.decryptString("7d7c2cf87b9542574f4d768860ef5961") + android.os.Process.myPid();
    /**
     * The sink for log messages.
     */
    private static LogSink sink = new AndroidLogSink();
    /**
     * Context for the logger.
     */
    private static Context context;
    /**
     * Flag to disable system-level logging.
     */
    private static boolean systemLogDisabled;
    /**
     * Returned when timing is disabled.
     */
    private static final Integer NO_ID = -1;
    /**
     * Mapping of start times for each timing event.
     */
    private static final HashMap<Integer, Long> startTimes = new HashMap<>();
    /**
     * Mapping of tags for each timing event.
     */
    private static final HashMap<Integer, String> tags = new HashMap<>();
    /**
     * Atomic counter for assigning unique IDs to timing events.
     */
    private static AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * The current log level. Messages below this level are not logged.
     */
    private static int logLevel = 2;
    /**
     * Only log messages to the console.
     */
    private static boolean consoleOnly;

    /**
     * Writes every message at verbose priority, whatever its level. The tag is copied from
     * processTag, which holds the process id read once at class load.
     */
    public static class AndroidLogSink implements LogSink {
        private String tag = processTag;

        @Override
        public void logThrowable(String message, Throwable throwable) {
            Log.v(tag, message, throwable);
        }

        @Override
        public void log(String message) {
            Log.v(tag, message);
        }
    }

    public static void logInfoArgs(String fmt, Object... values) {
        if (shouldLog(1)) {
            String formattedMessage = formatArgs(fmt, values);
            logAt(1, formattedMessage);
        }
    }

    public static void logTraceMessage(String msg) {
        if (shouldLog(0)) {
            String threadPrefixedMsg = withThreadPrefix(msg);
            logAt(1, threadPrefixedMsg);
        }
    }

    /**
     * When system logging is enabled, the pair goes to logcat as a warning and stops there if
     * consoleOnly is set. Otherwise it also goes through the sink at debug level, so with system
     * logging disabled the sink is the only output.
     */
    public static void logWarnPair(String key, String value) {
        if (!systemLogDisabled) {
            String msg = pairWithPrefix(key, value);
            Log.w(processTag, msg);
            if (consoleOnly) {
                return;
            }
        }
        logDebugPair(key, value);
    }

    public static void logErrorMessage(String msg) {
        if (shouldLog(4)) {
            String prefixed = withThreadPrefix(msg);
            logAt(4, prefixed);
        }
    }

    /**
     * Same routing as logWarnPair, applied to a plain message.
     */
    public static void logWarnMessage(String msg) {
        if (!systemLogDisabled) {
            String m = withThreadPrefix(msg);
            Log.w(processTag, m);
            if (consoleOnly) {
                return;
            }
        }
        logDebugMessage(msg);
    }

    /**
     * Gets the current log level.
     */
    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Starts timing an operation and logs the start.
     *
     * @param tag Tag for the timing event.
     * @return The ID of the timing event.
     */
    public static Integer startTiming(String tag) {
        // Timing is recorded only at log level 0 or 1. Otherwise NO_ID (-1) is returned and
        // nothing is stored. The counter starts at 1 and increments before use, so the first id is
        // 2.
        if (logLevel <= 1) {
            int id = idCounter.incrementAndGet();
            synchronized (startTimes) {
                startTimes.put(id, System.currentTimeMillis());
                tags.put(id, tag);
            }
            sink.log(tag + DecryptString.decryptString("387b2d0dfc0b772f6e3c170e7b5cab52"));

            return id;
        }
        return NO_ID;
    }

    private static String withThreadPrefix(String msg) {
        String prefix = threadPrefix();
        return prefix + msg;
    }

    public static String joinPair(String key, String value) {
        return DecryptString.decryptString("d2021e4ba4e753b16b5191f7c1eb438f") + key + DecryptString.decryptString("4c551a41f81958dc29ed0db80e3b7f3f") + value;
    }

    /**
     * msg is not used as a format pattern. It is appended whole after the thread prefix, and each
     * value follows in order with no separator. A null array or no values adds nothing, and a null
     * element prints as "null".
     */
    private static String formatArgs(String msg, Object... value) {
        StringBuilder sb = new StringBuilder();
        sb.append(DecryptString.decryptString("c5f82118e94cf631e2855b9c70f4d17b")).append(Thread.currentThread().getId()).append(DecryptString.decryptString("4c551a41f81958dc29ed0db80e3b7f3f"));
        sb.append(DecryptString.decryptString("d2021e4ba4e753b16b5191f7c1eb438f")).append(msg).append(DecryptString.decryptString("4c551a41f81958dc29ed0db80e3b7f3f"));
        if (value != null && value.length > 0) {
            for (Object val : value) {
                sb.append(val);
            }
        }
        return sb.toString();
    }

    private static String formatObjects(Object... vals) {
        StringBuilder sb = new StringBuilder();
        sb.append(DecryptString.decryptString("c5f82118e94cf631e2855b9c70f4d17b")).append(Thread.currentThread().getId()).append(DecryptString.decryptString("4c551a41f81958dc29ed0db80e3b7f3f"));
        if (vals != null && vals.length > 0) {
            for (Object val : vals) {
                sb.append(val);
            }
        }
        return sb.toString();
    }

    /**
     * Sets the log level. If the level is outside 0-5, logs a message.
     *
     * @param level The new log level.
     */
    public static void setLogLevel(int level) {
        // An out-of-range level is still stored. The warning is logged at level 2 before the
        // assignment, so the old level decides whether it is written. A level above 4 silences
        // every call this class makes itself, since 4 is the highest level it uses.
        if (level < 0 || level > 5) {
            logAt(2, DecryptString.decryptString("06594e3107165ba9f205a8f1c35f22d056436b880f4135723e0cf933bb4f9312") + level);
        }
        logLevel = level;
    }

    /**
     * Logs a message at the specified level. For levels below the log level, logs to logcat if console logging is enabled.
     *
     * @param level   The log level.
     * @param message The log message.
     */
    public static void logAt(int level, String message) {
        // With logLevel 2, logAt(4, m) writes to the sink and logAt(1, m) does not.
        if (level >= logLevel) {
            sink.log(message);
            return;
        }

        if (isConsoleEnabled()) {
            String msg = DecryptString.decryptString("ed6ffe902c6c30bc5f0c06a8526c83be") + level + DecryptString.decryptString("ad17d5b98e2ac497599f69dd814b3d26") + message;
            Log.d(DecryptString.decryptString("409405b3804165c16923da7c186721a0"), msg);
        }
    }

    /**
     * Logs a message with a throwable at the specified level. For levels below the log level, logs to logcat if console logging is enabled.
     *
     * @param level     The log level.
     * @param message   The log message.
     * @param throwable The throwable associated with the log entry.
     */
    public static void logAtWithThrowable(int level, String message, Throwable throwable) {
        if (level >= logLevel) {
            sink.logThrowable(message, throwable);
            return;
        }

        if (isConsoleEnabled()) {
            String msg = DecryptString.decryptString("ed6ffe902c6c30bc5f0c06a8526c83be") + level + DecryptString.decryptString("ad17d5b98e2ac497599f69dd814b3d26") + message;
            Log.w(DecryptString.decryptString("409405b3804165c16923da7c186721a0"), msg, throwable);
        }
    }

    /**
     * Logs a throwable at the specified level. For levels below the log level, logs to logcat if console logging is enabled.
     *
     * @param level     The log level.
     * @param throwable The throwable to log.
     */
    public static void logThrowableAt(int level, Throwable throwable) {
        if (level >= logLevel) {
            // The sink receives an empty message along with the throwable.
            sink.logThrowable("", throwable);
            return;
        }

        if (isConsoleEnabled()) {
            String msg = DecryptString.decryptString("ed6ffe902c6c30bc5f0c06a8526c83be") + level + DecryptString.decryptString("ad17d5b98e2ac497599f69dd814b3d26");
            Log.w(DecryptString.decryptString("409405b3804165c16923da7c186721a0"), msg, throwable);
        }
    }

    /**
     * Initializes the logger with the app context and determines logging behavior.
     *
     * @param ctx The application context.
     */
    public static void init(Context ctx) {
        context = ctx;
        // Both flags are only ever set to true here, so a later init call cannot clear them.
        if (EnvironmentInfo.isOwnPackage(ctx)) {
            systemLogDisabled = true;
        }
        if (EnvironmentInfo.isPrimaryRegion()) {
            consoleOnly = true;
        }
    }

    /**
     * Sets the log sink for the logger.
     *
     * @param sink The log sink to use.
     */
    public static void setSink(LogSink sink) {
        // Replaces the sink for all later calls, including timing output.
        Logger2.sink = sink;
    }

    /**
     * Determines if logcat console logging is enabled.
     */
    private static boolean isConsoleEnabled() {
        return false;
    }

    /**
     * Determines if a message at the given level should be logged.
     *
     * @param level The log level.
     * @return True if the message should be logged, false otherwise.
     */
    private static boolean shouldLog(int level) {
        // isConsoleEnabled returns false, so this reduces to level >= logLevel.
        return (level >= logLevel) || isConsoleEnabled();
    }

    /**
     * Generates a prefix for the current thread.
     */
    private static String threadPrefix() {
        long tid = Thread.currentThread().getId();
        String prefix = DecryptString.decryptString("c5f82118e94cf631e2855b9c70f4d17b") +
                tid + DecryptString.decryptString("4c551a41f81958dc29ed0db80e3b7f3f");
        return prefix;
    }

    /**
     * Ends timing for the given event and logs the elapsed time.
     *
     * @param id The ID of the timing event.
     */
    public static void endTiming(Integer id) {
        // Timing ends are logged only at level 0 or 1. An id with no stored entries, including
        // NO_ID, returns at once. Both entries are removed, so a second call for the same id logs
        // nothing.
        if (logLevel <= 1) {
            long start;
            String tag;
            synchronized (startTimes) {
                if (!startTimes.containsKey(id)) {
                    return;
                }
                start = startTimes.remove(id);
                tag = tags.remove(id);
            }
            // Elapsed time is end minus start in milliseconds. A start of 1000 and an end of 1250
            // logs 250.
            long end = System.currentTimeMillis();
            sink.log(tag + DecryptString.decryptString("8df541e42c530aee02d8a961e33ce31e") + (end - start) + DecryptString.decryptString("aa3d0ceed59aad0c4b7236ae5412305e"));
        }
    }

    private static String pairWithPrefix(String key, String value) {
        String prefix = threadPrefix();
        return prefix + joinPair(key, value);
    }

    /**
     * Logs a verbose message.
     *
     * @param msg The message to log.
     */
    public static void logVerbose(String msg) {
        if (shouldLog(0)) {
            String prefixed = withThreadPrefix(msg);
            logAt(0, prefixed);
        }
    }

    /**
     * Logs an informational key-value pair.
     *
     * @param key   The key.
     * @param value The value.
     */
    public static void logInfoPair(String key, String value) {
        if (shouldLog(1)) {
            String pair = pairWithPrefix(key, value);
            logAt(1, pair);
        }
    }

    /**
     * Logs a debug message.
     *
     * @param msg The message to log.
     */
    public static void logDebugMessage(String msg) {
        if (shouldLog(2)) {
            String prefixed = withThreadPrefix(msg);
            logAt(2, prefixed);
        }
    }

    /**
     * Logs a debug key-value pair.
     *
     * @param key   The key.
     * @param value The value.
     */
    public static void logDebugPair(String key, String value) {
        if (shouldLog(2)) {
            String kv = pairWithPrefix(key, value);
            logAt(2, kv);
        }
    }

    /**
     * Logs an error message with a throwable.
     *
     * @param msg The error message.
     * @param t   The throwable.
     */
    public static void logErrorWithThrowable(String msg, Throwable t) {
        if (shouldLog(4)) {
            String prefixed = withThreadPrefix(msg);
            logAtWithThrowable(4, prefixed, t);
        }
    }

    /**
     * Logs a debug message with format arguments.
     *
     * @param fmt    The message format.
     * @param values The arguments for the format.
     */
    public static void logDebugArgs(String fmt, Object... values) {
        if (shouldLog(2)) {
            String formattedString = formatArgs(fmt, values);
            logAt(2, formattedString);
        }
    }

    /**
     * Logs a throwable at error level.
     *
     * @param t The throwable.
     */
    public static void logThrowable(Throwable t) {
        if (shouldLog(4)) {
            logThrowableAt(4, t);
        }
    }

    /**
     * Logs multiple objects at error level.
     *
     * @param objects The objects to log.
     */
    public static void logObjects(Object... objects) {
        if (shouldLog(4)) {
            String formattedString = formatObjects(objects);
            logAt(4, formattedString);
        }
    }
}
