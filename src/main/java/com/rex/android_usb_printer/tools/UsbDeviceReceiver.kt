package com.rex.android_usb_printer.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import app.usb.UsbDeviceListener
import com.decryptstringmanager.DecryptString

/**
 * Hands USB attach and detach broadcasts, and the permission answer that PrinterManager's
 * permission intent brings, to one listener.
 */
class UsbDeviceReceiver : BroadcastReceiver() {
    private var listener: UsbDeviceListener? = null
    private var registered = false

    fun setListener(listener: UsbDeviceListener) {
        this.listener = listener
    }

    fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter()
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        filter.addAction(ACTION_USB_PERMISSION)
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
        registered = true
    }

    /** Does nothing when the receiver is not registered. */
    fun unregister(context: Context) {
        if (!registered) return
        context.unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> listener?.onDeviceAttached(device)
            UsbManager.ACTION_USB_DEVICE_DETACHED -> listener?.onDeviceDetached(device)
            ACTION_USB_PERMISSION -> if (device != null) {
                listener?.onPermissionResult(device, intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
            }
        }
    }

    companion object {
        /** The action of PrinterManager's permission intent. */
        val ACTION_USB_PERMISSION: String =
            DecryptString.decryptString("b1c67588e89079a339d02002642f02bc9701e8e5e09cc077cfe5dbfbeadd9af5")
    }
}
