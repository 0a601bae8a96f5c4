/*
 * Pairs a USB device with the string key built from its identifying call arguments.
 */
package app.usb

import android.hardware.usb.UsbDevice

class DeviceKey(val key: String, val device: UsbDevice)
