package com.huawei.hms.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log core: threshold, handler chain, and the hidden date pattern that ends each record. */
@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    private static class Recorder implements LogHandler {
        final List<String> calls = new ArrayList<>();

        @Override
        public void init(Context context, String name) {
            calls.add("init " + name);
        }

        @Override
        public void setNext(LogHandler next) {
        }

        @Override
        public void print(String text, int level, String tag, String message) {
            calls.add("print " + message);
        }
    }

    @Test
    public void recordsBelowTheLevelAreDroppedAndTheHiddenDatePatternEndsTheRest() {
        Logger2 logger = new Logger2();
        Recorder next = new Recorder();
        logger.getHandler().setNext(next);
        logger.init(RuntimeEnvironment.getApplication(), 5, "tag");
        logger.log(4, "module", "dropped");
        assertEquals(List.of("init 736cab7701fb201181512991fa7f533a"), next.calls);
        try {
            logger.log(5, "module", "kept");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(1, next.calls.size());
        }
    }
}
