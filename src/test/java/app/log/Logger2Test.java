package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The push client's log, as MainApplication sets it going. Strings are the hidden keys. */
@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    private static final String SEP = "4c551a41f81958dc29ed0db80e3b7f3f";
    private static final String KEY_MARK = "d2021e4ba4e753b16b5191f7c1eb438f";
    private static final String PROCESS_TAG = "7d7c2cf87b9542574f4d768860ef5961";

    private final List<String> lines = new ArrayList<>();
    private final LogSink recorder = new LogSink() {
        @Override
        public void logThrowable(String message, Throwable throwable) {
            lines.add(message + throwable);
        }

        @Override
        public void log(String message) {
            lines.add(message);
        }
    };

    @After
    public void restore() {
        Logger2.setLogLevel(2);
        Logger2.setSink(new Logger2.AndroidLogSink());
    }

    @Test
    public void appStartKeepsTheLogcatSinkWhenTheFileLogEndsAtItsHiddenDatePattern() {
        // MainApplication ran before the test: FileLogger's class init fails on the hidden pattern.
        assertTrue(ShadowLog.getLogsForTag("MainApplication").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.throwable instanceof LinkageError));
        Logger2.logErrorMessage("m");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.VERBOSE
                && l.tag.startsWith(PROCESS_TAG) && l.msg.endsWith(SEP + "m")));
    }

    @Test
    public void theLevelDecidesWhatReachesTheSink() {
        Logger2.setSink(recorder);
        Logger2.logVerbose("v");
        Logger2.logInfoArgs("i");
        Logger2.logDebugMessage("d");
        Logger2.logDebugArgs("f", 1, null);
        Logger2.logErrorMessage("e");
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).endsWith(SEP + "d"));
        // The pattern is not formatted: the values follow it as they are.
        assertTrue(lines.get(1).endsWith(KEY_MARK + "f" + SEP + "1null"));
        assertTrue(lines.get(2).endsWith(SEP + "e"));

        // An out-of-range level is warned about at the old level, then kept: nothing passes it.
        Logger2.setLogLevel(6);
        Logger2.logErrorMessage("e");
        Logger2.logThrowable(new RuntimeException());
        assertEquals(4, lines.size());
        assertEquals(6, Logger2.getLogLevel());
    }

    @Test
    public void timingIsKeptOnlyAtTheLowLevelsAndEndsOnce() {
        Logger2.setSink(recorder);
        Integer off = Logger2.startTiming("t");
        Logger2.endTiming(off);
        assertEquals(Integer.valueOf(-1), off);
        assertTrue(lines.isEmpty());

        Logger2.setLogLevel(1);
        Integer id = Logger2.startTiming("t");
        Logger2.endTiming(id);
        Logger2.endTiming(id);
        assertTrue(id > 1);
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("t8df541e42c530aee02d8a961e33ce31e"));
    }

    @Test
    public void warningsGoToLogcatAndToTheSinkOutsideThePushServicePackage() {
        Logger2.setSink(recorder);
        Logger2.logWarnPair("k", "v");
        String pair = KEY_MARK + "k" + SEP + "v";
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.WARN && l.msg.endsWith(pair)));
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).endsWith(pair));
    }
}
