package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.usb.MessageSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import program.app.DartSide;
import program.app.MainActivity;

/** The USB printer plugin as MainActivity adds it. */
@RunWith(RobolectricTestRunner.class)
public class UsbPrinterPluginTest {
    private static final String CHANNEL = "f2b6d8d1911b0a0af8876cf63d36c34a99b30f63cff820271201f331385516bc0efda10afd273df23e942f6acb3604fb";
    private static final String EVENTS = "f2b6d8d1911b0a0af8876cf63d36c34a3a47a634076ac726be8ae93a18fe3ae93b22224442c470dfa85c0fda20fe1e08";
    private static final String NOT_OPEN = "d7c46a700d83f70e1d2502dd4fdc756f";
    private static final Map<String, Object> PRINTER = Map.of("e092ecdf58fabc514759b4e906fb0b1b", 1155,
            "5cf173261b83fc53a32e1f6c7dd32874", 22304, "a4c91aabe461541ea0d44ea5b844aa33", "AB12",
            "b8c81269e9d342221a309b646d83e78d", 0);

    public static UsbDevice device(int vendorId, int productId) {
        return new UsbDevice.Builder("/dev/bus/usb/001/00" + productId, vendorId, productId, 0, 0, 0, "maker", "printer",
                "1.0", new UsbConfiguration[0], "AB12", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "AB12";
                    }
                });
    }

    @Test
    public void callsWithoutADeviceAnswerThePluginsErrorAndTheHiddenServiceNameEndsTheOthers() {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(device(1155, 2), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartSide dart = new DartSide(controller.get().getFlutterEngine());

        // request permission, has permission, open, is open, write, read
        for (String method : List.of("53825db74a527e7022b1bc00172317347c24159c6dd5d642498baad3bbbefa25",
                "6d615671a3448a820243eace1862ca19e027b196f12514017783615e9a560ef9", "86c9cfdb89cc8e0d8a9e1e22fdc32f42",
                "0781d5f8da59e0c7b971adf4457eb96d", "dd392afb7b9a7b31080726b612d968b4", "78b80b68861d636dbb8c8e3cc1e30544")) {
            assertEquals(method, NOT_OPEN, dart.call(CHANNEL, method, Map.of()).code);
        }
        assertEquals(NOT_OPEN, dart.call(CHANNEL, "54e29baf564b83768c03aa6c059e07f1", PRINTER).code);
        assertEquals(true, dart.call(CHANNEL, "f6e6b864aed46bda029bf6bc85c78eed1ce82797590bbad9f388c94f833a9d1b", PRINTER).value);
        // init never got the USB manager under its hidden name: listing and every lookup end in an error
        assertEquals("error", dart.call(CHANNEL, "61d1f00f8640c316b695e31c226a5d55aa43d9727db2e53ac969c0e9ee817b37", null).code);
        assertEquals("error", dart.call(CHANNEL, "86c9cfdb89cc8e0d8a9e1e22fdc32f42", PRINTER).code);
        controller.destroy();
    }

    @Test
    public void deviceInfoGoesToTheListenedStreamOnTheMainThread() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartSide dart = new DartSide(controller.get().getFlutterEngine());
        dart.listen(EVENTS, null);

        MessageSender.Companion.sendDeviceInfo(device(1155, 2), 2);
        long end = System.currentTimeMillis() + 5000;
        while (dart.received.isEmpty() && System.currentTimeMillis() < end) {
            DartSide.idle();
        }
        // type, then code and the device
        String prefix = "event " + EVENTS + " ";
        assertEquals(1, dart.received.size());
        assertTrue(dart.received.get(0).startsWith(prefix));
        assertEquals(Map.of("d5c3efcbe7aa774c7d21bf434abf732f", "aa72c46a7547eda5f36fe232b31ae643",
                "1697bf73030fb116b8a3503f1e6ea0fb", Map.of("890f0d8a092097d4e869cee1a8f1cff4", 2,
                        "55334f557ba97b93950b5bd7f6e70c79", Map.of("3401c53a60094f91eb097384386b9739", "printer",
                                "5cf173261b83fc53a32e1f6c7dd32874", 2, "e092ecdf58fabc514759b4e906fb0b1b", 1155,
                                "a4c91aabe461541ea0d44ea5b844aa33", "AB12"))),
                DartSide.decode(dart.received.get(0).substring(prefix.length())));
        controller.destroy();
    }
}
