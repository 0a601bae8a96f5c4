package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import program.app.DartSide;
import program.app.MainActivity;

/** The Bluetooth printer plugin as MainActivity registers it, over Robolectric's adapter. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterPluginTest {
    private static final String CHANNEL = "app.bluetooth/printer";
    private static final String FOUND = "15044a3cdc16585eb3ab4f8237627862";
    private static final String NAME = "f47b69ef5ce1324d04a52fa686c97d2f";
    private static final String ADDRESS = "68c9db5c1b24d684bf2b171d8b672a91";
    private static final String PRINTER = "00:11:22:AA:BB:CC";

    private ActivityController<MainActivity> activity;
    private DartSide dart;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        dart = new DartSide(activity.get().getFlutterEngine());
    }

    @After
    public void tearDown() {
        dart.call(CHANNEL, "disconnect", null);
        activity.destroy();
    }

    private static String invoke(String method, Object arguments) {
        return "invoke " + CHANNEL + " " + method + " " + DartSide.render(arguments);
    }

    /** A found device as the controller builds it (a HashMap, so the rendered order matches). */
    private static String found(String name, String address) {
        Map<String, String> values = new HashMap<>();
        values.put(NAME, name);
        values.put(ADDRESS, address);
        return invoke(FOUND, values);
    }

    private static InputStream sink() throws Exception {
        Field field = InsecureConnection.class.getDeclaredField("socket");
        field.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) field.get(BluetoothController.Companion.getConnection());
        return shadowOf(socket).getOutputStreamSink();
    }

    @Test
    public void connectsOverRfcommAndSendsTextAndBytesOnlyWhileConnected() throws Exception {
        assertEquals(Boolean.TRUE, dart.call(CHANNEL, "connect", Map.of("address", PRINTER)).value);
        assertEquals(List.of(invoke("onState", 2), invoke("onState", 3)), dart.received);

        dart.call(CHANNEL, "sendText", Map.of("text", "ok"));
        assertEquals(Boolean.TRUE, dart.call(CHANNEL, "sendBytes", Map.of("bytes", new byte[] {27, 64})).value);
        byte[] sent = new byte[4];
        assertEquals(4, sink().read(sent));
        assertArrayEquals(new byte[] {'o', 'k', 27, 64}, sent);

        dart.call(CHANNEL, "disconnect", null);
        assertEquals(invoke("onState", 0), dart.received.get(2));
        assertEquals(Boolean.FALSE, dart.call(CHANNEL, "sendBytes", Map.of("bytes", new byte[] {1})).value);
    }

    @Test
    public void aLostLinkIsReconnectedOnlyWhenAsked() throws Exception {
        dart.call(CHANNEL, "connect", Map.of("address", PRINTER, "reconnect", true));
        sink().close();
        dart.call(CHANNEL, "sendBytes", Map.of("bytes", new byte[] {1}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(2, 3, 0, 2, 3), states(5));

        dart.call(CHANNEL, "disconnect", null);
        dart.call(CHANNEL, "connect", Map.of("address", PRINTER));
        dart.received.clear();
        sink().close();
        dart.call(CHANNEL, "sendBytes", Map.of("bytes", new byte[] {1}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(0), states(1));
    }

    private static BluetoothAdapter adapter() {
        return BluetoothController.Companion.getInstance(new Handler(Looper.getMainLooper())).getAdapter();
    }

    /** The states reported so far, waiting up to two seconds for the count to reach n. */
    private List<Object> states(int n) throws InterruptedException {
        List<Object> states = List.of();
        for (int i = 0; i < 100 && states.size() < n; i++) {
            DartSide.idle();
            states = dart.received.stream().filter(line -> line.contains(" onState "))
                    .map(line -> (Object) Integer.valueOf(line.substring(line.lastIndexOf(' ') + 1))).toList();
            Thread.sleep(20);
        }
        return states;
    }

    @Test
    public void scanReportsEachNamedDeviceOnceThenStopsAfterFourSeconds() {
        BluetoothAdapter adapter = adapter();
        BluetoothDevice named = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:01");
        shadowOf(named).setName("Printer");
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:02");
        for (BluetoothDevice device : List.of(named, named, unnamed)) {
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, 0, 0));
        }

        dart.call(CHANNEL, "scan", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The shadow scanner hands over its results inside startScan, ahead of message 11.
        assertEquals(Set.of(invoke("onScanStarted", null),
                found("Printer", "00:11:22:AA:BB:01"),
                invoke("onScanFinished", null)), Set.copyOf(dart.received));
        assertEquals(3, dart.received.size());
    }

    @Test
    public void bondedDevicesAreReportedWithTheAddressStandingInForAMissingName() {
        BluetoothDevice named = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:01");
        shadowOf(named).setName("Printer");
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:02");
        shadowOf(adapter()).setBondedDevices(Set.of(named));
        dart.call(CHANNEL, "bondedDevices", null);
        shadowOf(adapter()).setBondedDevices(Set.of(unnamed));
        dart.call(CHANNEL, "bondedDevices", null);
        assertEquals(List.of(invoke("onScanStarted", null),
                found("Printer", "00:11:22:AA:BB:01"),
                invoke("onScanFinished", null),
                invoke("onScanStarted", null),
                found("00:11:22:AA:BB:02", "00:11:22:AA:BB:02"),
                invoke("onScanFinished", null)), dart.received);
    }

    @Test
    public void bleConnectFailsOnDisconnectAndEndsAtTheHiddenServiceUuid() {
        DartSide.Reply reply = connectBle();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        DartSide.idle();
        assertEquals(Boolean.FALSE, reply.value);
        assertEquals(List.of(invoke("onState", 2), invoke("onState", 0)), dart.received);

        connectBle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        assertTrue(shadowOf(gatts.get(0)).isClosed());
        shadowOf(gatts.get(1)).addDiscoverableService(new BluetoothGattService(UUID.randomUUID(), 0));
        assertThrows(ExceptionInInitializerError.class, () -> shadowOf(device)
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** A GATT connect answers only when the device does, so this sends the call without waiting. */
    private DartSide.Reply connectBle() {
        DartSide.Reply reply = new DartSide.Reply();
        activity.get().getFlutterEngine().getDartExecutor().call(CHANNEL, "connect",
                Map.of("address", PRINTER, "ble", true), reply);
        return reply;
    }
}
