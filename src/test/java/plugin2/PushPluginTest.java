package plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import program.app.DartSide;
import program.app.MainActivity;

/** Sessions through MainActivity's engine: open, close, close all, restart and detach. */
@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private static final String CHANNEL = "88f4f79aae4d31c9830576d2c385587bb0caae35e6f58f2da35bc52d9b31f83bcd2574fa6a90388cabce98e41a382232";
    private static final String OPEN = "e5c1a265cdd67aa00505447982e5a7c7";
    private static final String CLOSE = "fff7c5f0bcf472d990208aad375f8e10";
    private static final String CLOSE_ALL = "dd0800db122cadf78232b4038c7bf91a4a22df575467c77a41c7e924864a55c4";
    private static final String ID = "e3fd995e7ebd335829db469645c75409";

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final DartSide dart = new DartSide(controller.get().getFlutterEngine());

    private DartSide.Reply open(String id) {
        DartSide.Reply reply = dart.call(CHANNEL, OPEN, Map.of(ID, id));
        assertTrue(dart.listen(Session.EVENTS + id, null));
        return reply;
    }

    private static String end(String id) {
        return "event " + Session.EVENTS + id + " end";
    }

    @Test
    public void duplicateKeyIsRefusedAndCloseEndsOnlyItsSession() {
        assertEquals("success", open("a").kind);
        open("b");
        DartSide.Reply duplicate = dart.call(CHANNEL, OPEN, Map.of(ID, "a"));
        assertEquals("error", duplicate.kind);
        assertEquals("e780259beef327c6d093b5ad03730489cd2574fa6a90388cabce98e41a382232a0416b6771c259f2994fa1359b034f2eb", duplicate.code);
        assertEquals(List.of(), dart.received);

        assertEquals(Map.of(), dart.call(CHANNEL, CLOSE, Map.of(ID, "a")).value);
        assertEquals(List.of(end("a")), dart.received);
        assertEquals(Map.of(), dart.call(CHANNEL, CLOSE, Map.of(ID, "unknown")).value);
        assertEquals("success", open("a").kind);
        dart.call(CHANNEL, CLOSE_ALL, null);
        dart.received.sort(null);
        assertEquals(List.of(end("a"), end("a"), end("b")), dart.received);
        controller.destroy();
    }

    @Test
    public void engineRestartAndDetachCloseEverySession() {
        open("a");
        controller.get().getFlutterEngine().restart();
        assertEquals(List.of(end("a")), dart.received);
        assertEquals("success", open("a").kind);
        controller.destroy();
        assertEquals(List.of(end("a"), end("a")), dart.received);
        assertEquals("notImplemented", dart.call(CHANNEL, CLOSE_ALL, null).kind);
    }
}
