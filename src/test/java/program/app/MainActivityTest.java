package program.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The start: MainActivity's engine with the plugins it adds. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SHARED = "b9e7d2dfad60c0d3e6cb40c0ad4395790930ff6d8d8a3d87aaf144ee1882e24d";
    private static final String SET = "914abdfc5a1c21408f176461818d98d4cd2574fa6a90388cabce98e41a382232";
    private static final String GET = "6453b8c6ca6b7cc2459bbe90dba7a1dfcd2574fa6a90388cabce98e41a382232";
    private static final String CHANGED = "8753b4ff34d0fb711a239af2f07294b82190229a120e60812cabaf6da4aec6c3";
    private static final String NETWORK = "c84f20d04061331125c037cc3095b6f1";
    private static final String LOCAL_ADDRESS = "bcd6e49e6cb0ae685a1d9737f29666e1";

    @Test
    public void sharedValueSetThroughOneEngineIsReadAndBroadcastToEveryEngine() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        DartSide caller = new DartSide(first.get().getFlutterEngine());
        DartSide other = new DartSide(second.get().getFlutterEngine());
        Map<String, Object> value = Collections.singletonMap("volume", 3);

        assertEquals("success", caller.call(SHARED, SET, List.of(value)).kind);

        assertEquals(value, other.call(SHARED, GET, List.of()).value);
        String broadcast = "invoke " + SHARED + " " + CHANGED + " [{\"volume\":3}]";
        assertEquals(List.of(broadcast), caller.received);
        assertEquals(List.of(broadcast), other.received);
        second.destroy();
        caller.received.clear();
        caller.call(SHARED, SET, List.of(value));
        assertEquals(List.of(broadcast), caller.received);
        assertEquals(List.of(broadcast), other.received);
        first.destroy();
    }

    @Test
    public void unknownMethodAndUnknownChannelAnswerNotImplemented() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartSide dart = new DartSide(controller.get().getFlutterEngine());
        assertEquals("notImplemented", dart.call(SHARED, "unknown", List.of()).kind);
        assertEquals("notImplemented", dart.call(NETWORK, "unknown", null).kind);
        assertEquals("notImplemented", dart.call("no-such-channel", GET, null).kind);
        controller.destroy();
        assertEquals("notImplemented", dart.call(SHARED, GET, List.of()).kind);
    }

    @Test
    public void localAddressNeedsTheActivity() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        new MainActivity().configureFlutterEngine(engine);
        DartSide dart = new DartSide(engine);
        DartSide.Reply before = dart.call(NETWORK, LOCAL_ADDRESS, null);
        assertEquals("error", before.kind);

        engine.getPlugins().attachToActivity(Robolectric.buildActivity(MainActivity.class).setup().get());
        DartSide.Reply after = dart.call(NETWORK, LOCAL_ADDRESS, null);
        assertEquals("success", after.kind);
        assertTrue(after.value == null || ((String) after.value).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertNull(after.code);
        engine.destroy();
    }
}
