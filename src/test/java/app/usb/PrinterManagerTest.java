package app.usb;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import program.app.DartSide;

@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {
    private static final String PERMISSION = "b1c67588e89079a339d02002642f02bc9701e8e5e09cc077cfe5dbfbeadd9af5";

    @Test
    public void receiverHandsAttachDetachAndPermissionToTheListenerUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice device = plugin.UsbPrinterPluginTest.device(1155, 2);
        List<String> heard = new ArrayList<>();
        PrinterManager manager = PrinterManager.Companion.getInstance();
        manager.setCallback(new UsbDeviceListener() {
            @Override
            public void onDeviceAttached(UsbDevice d) {
                heard.add("attached " + d.getVendorId());
            }

            @Override
            public void onDeviceDetached(UsbDevice d) {
                heard.add("detached " + d.getVendorId());
            }

            @Override
            public void onPermissionResult(UsbDevice d, boolean granted) {
                heard.add("permission " + d.getVendorId() + " " + granted);
            }
        });
        manager.registerReceiver(app);
        Runnable send = () -> {
            app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
            app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
            app.sendBroadcast(new Intent(PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, device));
            app.sendBroadcast(new Intent(PERMISSION).putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
            DartSide.idle();
        };
        send.run();
        assertEquals(List.of("attached 1155", "detached 1155", "permission 1155 false", "permission 1155 true"), heard);

        manager.unregisterReceiver(app);
        manager.unregisterReceiver(app);
        send.run();
        assertEquals(4, heard.size());
    }
}
