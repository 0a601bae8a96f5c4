package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void utf8LengthMatchesTheEncodedLengthUpToUffff() {
        String text = "a\u00e9\u20ac\ud83d\ude00\uffff";
        assertEquals(text.getBytes(StandardCharsets.UTF_8).length, DeviceInfo.utf8Length(text));
    }

    /** The system service names are hidden strings, so no service is found. */
    @Test
    public void deviceLookupsWithHiddenServiceNamesFindNothing() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DeviceInfo.isNetworkConnected(context));
        assertNull(DeviceInfo.getSimOperator(context));
        assertNull(DeviceInfo.getScreenSize(context));
    }

    @Test
    public void mapStorageReadsBackWhatItSavedAndNullForNoFile() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> map = new HashMap<>(Map.of("12625e4f3c4b8c5b", 7L));
        assertTrue(MapStorage.saveMap("a1b2", map, context));
        assertEquals(map, MapStorage.loadMap("a1b2", context));
        assertNull(MapStorage.loadMap("c3d4", context));
    }

    @Test
    public void loggerWritesOnlyCallsAtOrBelowTheSetLevel() {
        Logger2.setLevel(LogLevel.INFO);
        Logger2.debug("t", "d");
        Logger2.info("t", "i%d", 1);
        Logger2.error("t", "e");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("4851810b1c9b67f9d24245fe19fed0a7t");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.endsWith("i1"));
        Logger2.setLevel(LogLevel.ERROR);
    }
}
