package connection

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import app.usb.PrinterManager
import java.io.IOException

/**
 * One printer's connection: open claims its printer interface and finds the bulk endpoints that
 * write and read go through.
 */
class UsbConnection(private val device: UsbDevice) {
    private var connection: UsbDeviceConnection? = null
    private var usbInterface: UsbInterface? = null
    private var endpointOut: UsbEndpoint? = null
    private var endpointIn: UsbEndpoint? = null

    /** Returns false when the device has no printer interface or it cannot be claimed. */
    fun open(): Boolean {
        if (connection != null) return true
        val intf = (0 until device.interfaceCount).map { device.getInterface(it) }
            .firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER } ?: return false
        val con = PrinterManager.getInstance().openConnection(device)
        if (!con.claimInterface(intf, true)) {
            con.close()
            return false
        }
        for (i in 0 until intf.endpointCount) {
            val endpoint = intf.getEndpoint(i)
            if (endpoint.type != UsbConstants.USB_ENDPOINT_XFER_BULK) continue
            if (endpoint.direction == UsbConstants.USB_DIR_OUT) endpointOut = endpoint else endpointIn = endpoint
        }
        usbInterface = intf
        connection = con
        return true
    }

    fun isOpen(): Boolean = connection != null

    fun close() {
        val con = connection ?: return
        con.releaseInterface(usbInterface)
        con.close()
        connection = null
        usbInterface = null
        endpointOut = null
        endpointIn = null
    }

    /** Returns the number of bytes sent, or a negative number when the transfer failed. */
    fun write(data: ByteArray, timeout: Int): Int {
        val con = connection ?: throw IOException("not open")
        val endpoint = endpointOut ?: throw IOException("no bulk OUT endpoint")
        return con.bulkTransfer(endpoint, data, data.size, timeout)
    }

    /** Returns the bytes of one transfer; empty when nothing came within the timeout. */
    fun read(timeout: Int): ByteArray {
        val con = connection ?: throw IOException("not open")
        val endpoint = endpointIn ?: throw IOException("no bulk IN endpoint")
        val buffer = ByteArray(endpoint.maxPacketSize)
        val count = con.bulkTransfer(endpoint, buffer, buffer.size, timeout)
        return if (count > 0) buffer.copyOf(count) else ByteArray(0)
    }
}
