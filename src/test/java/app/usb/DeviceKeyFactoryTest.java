package app.usb;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DeviceKeyFactoryTest {
    private static final String SEP = "6e86dcb0ebdea81149e49cd38b5b7983";

    @Test
    public void keyJoinsVendorProductSerialAndIndexAndWritesAMissingOneAsNull() {
        Map<String, Object> args = new HashMap<>(Map.of("e092ecdf58fabc514759b4e906fb0b1b", 1155,
                "5cf173261b83fc53a32e1f6c7dd32874", 22304, "a4c91aabe461541ea0d44ea5b844aa33", "AB12",
                "b8c81269e9d342221a309b646d83e78d", 1));
        assertEquals("1155" + SEP + "22304" + SEP + "AB12" + SEP + "1", DeviceKeyFactory.INSTANCE.formatKey(new MethodCall("m", args)));
        args.remove("a4c91aabe461541ea0d44ea5b844aa33");
        assertEquals("1155" + SEP + "22304" + SEP + "null" + SEP + "1", DeviceKeyFactory.INSTANCE.formatKey(new MethodCall("m", args)));
    }
}
