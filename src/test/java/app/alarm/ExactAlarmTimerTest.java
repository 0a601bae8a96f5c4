package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import program.app.DartSide;

/**
 * The timer's own start and stop. The alarm service name is hidden, so start() ends in a
 * NullPointerException at setting the alarm, after its receiver is registered; the alarm's
 * broadcast is sent here by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ExactAlarmTimerTest {
    private static final String FIRE = "db0ad8f0dc0992266051402538cf59a7";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger runs = new AtomicInteger();

    private void fire() {
        app.sendBroadcast(new Intent(FIRE));
        DartSide.idle();
    }

    @Test
    public void firesOnceAndCanStartAgainAfterFiring() {
        ExactAlarmTimer timer = new ExactAlarmTimer(app, runs::incrementAndGet, 1000);
        assertThrows(NullPointerException.class, timer::start);
        fire();
        fire();
        assertEquals(1, runs.get());
        assertThrows(NullPointerException.class, timer::start);
        fire();
        assertEquals(2, runs.get());
    }

    @Test
    public void aStoppedTimerNeverFiresAndCanStartAgain() {
        ExactAlarmTimer timer = new ExactAlarmTimer(app, runs::incrementAndGet, 1000, false);
        assertThrows(NullPointerException.class, timer::start);
        timer.stop();
        fire();
        assertEquals(0, runs.get());
        assertThrows(NullPointerException.class, timer::start);
        fire();
        assertEquals(1, runs.get());
    }
}
