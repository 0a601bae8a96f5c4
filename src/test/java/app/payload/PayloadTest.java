package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayloadTest {
    private static final String KEY = "64c0b6276fefaa07e90fbd254e905b3b";
    private static final String VALUE = "4183e174940c63afb2e823f17811feb2";

    @Test
    public void mapPayloadSkipsEmptyValuesAndHashesItsJsonLength() throws Exception {
        MapPayload payload = new MapPayload();
        payload.putParam(KEY, "");
        payload.putParam(VALUE, null);
        payload.putParam(VALUE, "\u20ac");
        payload.putAllParams(Map.of("6e86dcb0ebdea811", 3));

        JSONObject json = new JSONObject(payload.toString());
        assertEquals(2, json.length());
        assertEquals("\u20ac", json.get(VALUE));
        assertEquals(3, json.get("6e86dcb0ebdea811"));
        assertEquals(payload.toString().getBytes(StandardCharsets.UTF_8).length, payload.computeHash());
    }

    @Test
    public void payloadBuilderRejectsAMissingKeyAndKeepsTheValueOnNull() {
        assertThrows(NullPointerException.class, () -> new PayloadBuilder(null, 1));
        assertThrows(IllegalArgumentException.class, () -> new PayloadBuilder("", 1));

        PayloadBuilder builder = new PayloadBuilder("a1", 1).setValue(null);
        assertEquals(Map.of(KEY, "a1", VALUE, 1), builder.getParams());
    }
}
