package plugin

import android.hardware.usb.UsbDevice
import c7.a_2
import com.decryptstringmanager.DecryptString
import connection.UsbConnection
import k7.c_2
import k7.d_2
import k7.j_2
import k7.k_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usb.DeviceKeyFactory
import app.usb.MessageSender
import app.usb.PrinterManager
import app.usb.UsbDeviceListener

/**
 * Flutter plugin that bridges a method channel and an event channel to USB printers, keeping one
 * UsbConnection per device key.
 */
class UsbPrinterPlugin : a_2, k_2.c_2, d_2.d_3 {
    
    private lateinit var channel: k_2
    private lateinit var eventChannel: d_2
    private lateinit var connections: HashMap<String, UsbConnection>
    private lateinit var messenger: c_2


    override fun onAttachedToEngine(flutterPluginBinding: a_2.b_2) {
        // Must run before registerListeners, because registerReceiver takes its context from
        // MessageSender.getContext().
        MessageSender.setContext(flutterPluginBinding.a())
        messenger = flutterPluginBinding.b()
        channel = k_2(messenger, DecryptString.decryptString("f2b6d8d1911b0a0af8876cf63d36c34a99b30f63cff820271201f331385516bc0efda10afd273df23e942f6acb3604fb"))
        eventChannel = d_2(messenger, DecryptString.decryptString("f2b6d8d1911b0a0af8876cf63d36c34a3a47a634076ac726be8ae93a18fe3ae93b22224442c470dfa85c0fda20fe1e08"))
        channel.e(this)
        eventChannel.d(this)
        // Handlers are registered before this map exists, so its fields must all be set before the
        // engine can dispatch a call.
        connections = hashMapOf()
        PrinterManager.getInstance().init(flutterPluginBinding.a())
        registerListeners()
    }

    override fun onDetachedFromEngine(binding: a_2.b_2) {
        channel.e(null)
        eventChannel.d(null)
        PrinterManager.getInstance().unregisterReceiver(binding.a())
    }

    override fun onMethodCall(call: j_2, result: k_2.d_2) {
        val method: String? = call.a
        if (method == null) return
        val notOpen = DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f")
        val notOpenMsg =
            DecryptString.decryptString("06e3e174e5d98805c0edcd9181d9a5c361f4e0684c0f0e4f0ccc0602869f8e06")
        when (method) {
            DecryptString.decryptString("f6e6b864aed46bda029bf6bc85c78eed1ce82797590bbad9f388c94f833a9d1b") -> {
                // Drops every cached connection whose key contains this key, without closing it,
                // and replies true even when nothing matched.
                removeConnections(DeviceKeyFactory.instance.formatKey(call))
                result.a(true)
            }

            DecryptString.decryptString("53825db74a527e7022b1bc00172317347c24159c6dd5d642498baad3bbbefa25") -> {
                val deviceKey = DeviceKeyFactory.instance.createDeviceKey(call)
                if (deviceKey != null) {
                    PrinterManager.getInstance().requestPermission(deviceKey.getDevice())
                    result.a(true)
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("61d1f00f8640c316b695e31c226a5d55aa43d9727db2e53ac969c0e9ee817b37") -> {
                result.a(PrinterManager.getInstance().listDevices())
            }

            DecryptString.decryptString("6d615671a3448a820243eace1862ca19e027b196f12514017783615e9a560ef9") -> {
                val deviceKey = DeviceKeyFactory.instance.createDeviceKey(call)
                if (deviceKey != null) {
                    result.a(
                        PrinterManager.getInstance().hasPermission(deviceKey.getDevice())
                    )
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("86c9cfdb89cc8e0d8a9e1e22fdc32f42") -> {
                val deviceKey = DeviceKeyFactory.instance.createDeviceKey(call)
                if (deviceKey != null) {
                    val device = deviceKey.getDevice()
                    val key = deviceKey.getKey()
                    // Connections are created lazily and reused per key, so a second open on the
                    // same device reaches the same UsbConnection.
                    if (!connections.containsKey(key)) {
                        connections[key] = UsbConnection(device)
                    }
                    try {
                        val con = connections[key]!!
                        result.a(con.open())
                    } catch (e: Exception) {
                        // An exception with no message is reported with an empty string.
                        val message = e.message ?: ""
                        result.b(notOpen, message, message)
                    }
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("0781d5f8da59e0c7b971adf4457eb96d") -> {
                val deviceKey = DeviceKeyFactory.instance.createDeviceKey(call)
                if (deviceKey != null) {
                    val device = deviceKey.getDevice()
                    val key = deviceKey.getKey()
                    // Asking whether a device is open also creates and caches its connection
                    // entry.
                    if (!connections.containsKey(key)) {
                        connections[key] = UsbConnection(device)
                    }
                    val con = connections[key]!!
                    result.a(con.isOpen())
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("54e29baf564b83768c03aa6c059e07f1") -> {
                val key: String = DeviceKeyFactory.instance.formatKey(call)
                if (connections.containsKey(key)) {
                    // Closes before removing, so the map never holds a closed connection under
                    // this key; an unknown key replies with an error.
                    connections[key]!!.close()
                    connections.remove(key)
                    result.a(true)
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("dd392afb7b9a7b31080726b612d968b4") -> {
                val connection: UsbConnection? = findConnection(call)
                if (connection != null) {
                    val data = call.a<ByteArray>(DecryptString.decryptString("84ee70a423e0cdd8c1a9f04a5b1f7623"))
                    // Any numeric timeout is accepted and truncated to Int; a missing one becomes
                    // -1.
                    val timeout = call.a<Number>(DecryptString.decryptString("5a6ec0fb167460f628bb5181f05b8548"))?.toInt() ?: -1
                    if (data != null) {
                        // The transfer can block, so it runs on its own thread rather than the
                        // platform thread.
                        Thread{ writeToConnection(connection, data, timeout, result)}.start()
                    } else {
                        // Missing data is answered with -1 as a success value, not with an error.
                        result.a(-1)
                    }
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("78b80b68861d636dbb8c8e3cc1e30544") -> {
                val connection: UsbConnection? = findConnection(call)
                if (connection != null) {
                    val timeout = call.a<Int>(DecryptString.decryptString("d9c11fa1e09a4e5735ac89bccb8d693b"))
                    Thread{ readFromConnection(connection, timeout, result) }.start()
                } else {
                    result.b(notOpen, notOpenMsg, notOpenMsg)
                }
            }
        }
    }

    /**
     * Returns the cached connection, or creates and caches one; null only when the key is absent
     * and no device resolves from the call.
     */
    private fun findConnection(call: j_2): UsbConnection? {
        val key: String = DeviceKeyFactory.instance.formatKey(call)
        if (!connections.containsKey(key)) {
            val deviceKey = DeviceKeyFactory.instance.createDeviceKey(call)
            if (deviceKey != null) {
                connections[key] = UsbConnection(deviceKey.getDevice())
            }
        }
        return connections[key]
    }

    // Runs on a worker thread; the result is delivered on the main thread.
    private fun writeToConnection(
        connection: UsbConnection,
        data: ByteArray,
        timeout: Int,
        result: k_2.d_2
    ) {

        try {
            val byteWrote = connection.write(data, timeout)

            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.a(byteWrote)
                }
            }
        } catch (e: Exception) {
            val message = e.message ?: ""
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.b(DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f"), message, message)
                }
            }
        }
    }

    // Runs on a worker thread; the result is delivered on the main thread.
    private fun readFromConnection(
        connection: UsbConnection,
        timeout: Int?,
        result: k_2.d_2
    ) {
        try {
            // A missing timeout throws here and is answered through the error branch below.
            val buffer = connection.read(timeout!!)

            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.a(buffer)
                }
            }
        } catch (e: Exception) {
            val message = e.message ?: ""
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.b(DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f"), message, message)
                }
            }
        }
    }

    /**
     * Each new listener on the event stream replaces the sink MessageSender uses for device
     * events.
     */
    override fun a(argument: Any?, callback: d_2.b_2) {
        MessageSender.setCallback(callback)
    }

    /**
     * Cancelling the stream leaves the stored sink in place.
     */
    override fun b(arguments: Any?) {}

    // Status codes sent with the device: 0 detached, 1 attached with permission, 2 permission granted.
    private val deviceListener: UsbDeviceListener = object : UsbDeviceListener {

       override fun onDeviceAttached(device: UsbDevice?) {
           device?.let {
               // A newly attached device is announced only if permission is already held;
               // otherwise the announcement waits for onPermissionResult.
               if (PrinterManager.getInstance().checkPermission(device) == true) {
                   MessageSender.sendDeviceInfo(it, 1)
               }
           }
        }

        override fun onDeviceDetached(device: UsbDevice?) {
           device?.let {
               val tag = DecryptString.decryptString("6e86dcb0ebdea81149e49cd38b5b7983")
               // The key is vendor id, tag, product id, tag; substring matching removes every
               // cached connection built from that pair.
               removeConnections("${it.vendorId}$tag${it.productId}$tag")
               MessageSender.sendDeviceInfo(it, 0)
           }
        }

        override fun onPermissionResult(device: UsbDevice, hasPermission: Boolean) {
           if (hasPermission) {
                MessageSender.sendDeviceInfo(device, 2)
           }
        }
    }

    private fun registerListeners() {
        PrinterManager.getInstance().setCallback(deviceListener)
        PrinterManager.getInstance().registerReceiver(MessageSender.getContext())
    }

    private fun removeConnections(key: String) {
        val rem = arrayListOf<String >()
        // Matches are collected first and removed afterwards, because removing from the map while
        // iterating its keys would throw ConcurrentModificationException.
        connections.keys.forEach {
          if (it.contains(key)) {
              rem.add(it)
          }
        }
        if (rem.isNotEmpty()) {
            rem.forEach { connections.remove(it) }
        }
    }
}
