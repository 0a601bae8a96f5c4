package app.usb;

import android.hardware.usb.UsbDevice;

/**
 * One listener receives attach, detach and permission events, so it must distinguish devices by
 * the UsbDevice argument.
 */
public interface UsbDeviceListener {
    /**
     * Called when a USB device is attached.
     */
    void onDeviceAttached(UsbDevice device);

    /**
     * Called when a USB device is detached.
     */
    void onDeviceDetached(UsbDevice device);

    /**
     * Called after requesting permission for a USB device.
     * @param device The USB device.
     * @param granted True if permission was granted.
     */
    void onPermissionResult(UsbDevice device, boolean granted);
}
