/*
 * Bridges a Flutter app to USB printers: method calls from Dart are dispatched by name in
 * onMethodCall, and attach, detach and permission broadcasts go back to Dart as events through
 * MessageSender. Open USB connections are cached in a map keyed by strings from DeviceKeyFactory,
 * so later calls with the same key reuse the same UsbConnection. Writes and reads run on their own
 * threads and post the reply back through Dispatchers.Main. onAttachedToEngine must run before any
 * call, because it creates the channels, the map and the PrinterManager setup that every branch
 * relies on.
 */
package plugin

import android.hardware.usb.UsbDevice
import io.flutter.embedding.engine.plugins.FlutterPlugin
import com.decryptstringmanager.DecryptString
import connection.UsbConnection
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usb.DeviceKeyFactory
import app.usb.MessageSender
import app.usb.PrinterManager
import app.usb.UsbDeviceListener

class UsbPrinterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    
    private lateinit var channel: MethodChannel
    private lateinit var eventChannel: EventChannel
    /**
     * Keys are built by DeviceKeyFactory from the call's arguments; entries are created lazily by
     * the open, is-open and read/write paths and dropped by the close and detach paths.
     */
    private lateinit var connections: HashMap<String, UsbConnection>
    private lateinit var messenger: BinaryMessenger


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Set first because registerListeners reads MessageSender.context to register the
        // broadcast receiver.
        MessageSender.context = flutterPluginBinding.applicationContext
        messenger = flutterPluginBinding.binaryMessenger
        channel = MethodChannel(messenger, DecryptString.decryptString("f2b6d8d1911b0a0af8876cf63d36c34a99b30f63cff820271201f331385516bc0efda10afd273df23e942f6acb3604fb"))
        eventChannel = EventChannel(messenger, DecryptString.decryptString("f2b6d8d1911b0a0af8876cf63d36c34a3a47a634076ac726be8ae93a18fe3ae93b22224442c470dfa85c0fda20fe1e08"))
        channel.setMethodCallHandler(this)
        eventChannel.setStreamHandler(this)
        connections = hashMapOf()
        // PrinterManager is initialised before registerListeners, so the receiver is registered on
        // an initialised manager.
        PrinterManager.getInstance().init(flutterPluginBinding.applicationContext)
        registerListeners()
    }

    /**
     * Every cached connection is closed before the map is emptied, so no device handle is left
     * open once the engine goes away.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        PrinterManager.getInstance().unregisterReceiver(binding.applicationContext)
        connections.values.forEach { it.close() }
        connections.clear()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method: String? = call.method
        if (method == null) return
        // Shared error code and message for every branch that cannot find or build a device key or
        // connection.
        val notOpen = DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f")
        val notOpenMsg =
            DecryptString.decryptString("06e3e174e5d98805c0edcd9181d9a5c361f4e0684c0f0e4f0ccc0602869f8e06")
        when (method) {
            DecryptString.decryptString("f6e6b864aed46bda029bf6bc85c78eed1ce82797590bbad9f388c94f833a9d1b") -> {
                // Closes and drops every cached connection whose key starts with this key,
                // and replies true even when nothing matched.
                removeConnections(DeviceKeyFactory.formatKey(call))
                result.success(true)
            }

            // Replying true only means the request was issued; the user's answer arrives later as
            // a status 2 event from onPermissionResult.
            DecryptString.decryptString("53825db74a527e7022b1bc00172317347c24159c6dd5d642498baad3bbbefa25") -> {
                val deviceKey = DeviceKeyFactory.createDeviceKey(call)
                if (deviceKey != null) {
                    PrinterManager.getInstance().requestPermission(deviceKey.device)
                    result.success(true)
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("61d1f00f8640c316b695e31c226a5d55aa43d9727db2e53ac969c0e9ee817b37") -> {
                result.success(PrinterManager.getInstance().listDevices())
            }

            DecryptString.decryptString("6d615671a3448a820243eace1862ca19e027b196f12514017783615e9a560ef9") -> {
                val deviceKey = DeviceKeyFactory.createDeviceKey(call)
                if (deviceKey != null) {
                    result.success(
                        PrinterManager.getInstance().hasPermission(deviceKey.device)
                    )
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            // A connection is created once per key and then reused, so repeated open calls go to
            // the same UsbConnection; any exception from open is returned with the exception's own
            // message, or an empty one when it has none.
            DecryptString.decryptString("86c9cfdb89cc8e0d8a9e1e22fdc32f42") -> {
                val deviceKey = DeviceKeyFactory.createDeviceKey(call)
                if (deviceKey != null) {
                    val device = deviceKey.device
                    val key = deviceKey.key
                    if (!connections.containsKey(key)) {
                        connections[key] = UsbConnection(device)
                    }
                    try {
                        val con = connections[key]!!
                        result.success(con.open())
                    } catch (e: Exception) {
                        val message = e.message ?: ""
                        result.error(notOpen, message, message)
                    }
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            // Asking whether a device is open also caches a new, unopened connection for a key
            // that had none.
            DecryptString.decryptString("0781d5f8da59e0c7b971adf4457eb96d") -> {
                val deviceKey = DeviceKeyFactory.createDeviceKey(call)
                if (deviceKey != null) {
                    val device = deviceKey.device
                    val key = deviceKey.key
                    if (!connections.containsKey(key)) {
                        connections[key] = UsbConnection(device)
                    }
                    val con = connections[key]!!
                    result.success(con.isOpen())
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            // Unlike removeConnections, this matches the key exactly and replies with an error
            // when no connection is cached under it.
            DecryptString.decryptString("54e29baf564b83768c03aa6c059e07f1") -> {
                val key: String = DeviceKeyFactory.formatKey(call)
                if (connections.containsKey(key)) {
                    connections[key]!!.close()
                    connections.remove(key)
                    result.success(true)
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("dd392afb7b9a7b31080726b612d968b4") -> {
                val connection: UsbConnection? = findConnection(call)
                if (connection != null) {
                    val data = call.argument<ByteArray>(DecryptString.decryptString("84ee70a423e0cdd8c1a9f04a5b1f7623"))
                    // The timeout is read as Number so both Int and Long values from Dart are
                    // accepted; when it is absent, -1 is passed on.
                    val timeout = call.argument<Number>(DecryptString.decryptString("5a6ec0fb167460f628bb5181f05b8548"))?.toInt() ?: -1
                    // Without data, nothing is written and the reply is -1 rather than an error.
                    if (data != null) {
                        // The blocking write runs off the platform thread so the method channel
                        // stays responsive; writeToConnection sends the reply.
                        Thread{ writeToConnection(connection, data, timeout, result)}.start()
                    } else {
                        result.success(-1)
                    }
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }

            DecryptString.decryptString("78b80b68861d636dbb8c8e3cc1e30544") -> {
                val connection: UsbConnection? = findConnection(call)
                if (connection != null) {
                    // Passed through as nullable; a missing timeout fails inside
                    // readFromConnection and comes back as an error reply.
                    val timeout = call.argument<Int>(DecryptString.decryptString("d9c11fa1e09a4e5735ac89bccb8d693b"))
                    Thread{ readFromConnection(connection, timeout, result) }.start()
                } else {
                    result.error(notOpen, notOpenMsg, notOpenMsg)
                }
            }
        }
    }

    /**
     * Looks up the exact key, creating and caching a connection when the call describes a device;
     * it returns null only when nothing was cached and createDeviceKey gave null. It never opens
     * the connection.
     */
    private fun findConnection(call: MethodCall): UsbConnection? {
        val key: String = DeviceKeyFactory.formatKey(call)
        if (!connections.containsKey(key)) {
            val deviceKey = DeviceKeyFactory.createDeviceKey(call)
            if (deviceKey != null) {
                connections[key] = UsbConnection(deviceKey.device)
            }
        }
        return connections[key]
    }

    // Runs on a worker thread; the result is delivered on the main thread.
    private fun writeToConnection(
        connection: UsbConnection,
        data: ByteArray,
        timeout: Int,
        result: MethodChannel.Result
    ) {

        try {
            val byteWrote = connection.write(data, timeout)

            // Flutter expects Result replies on the platform main thread, so the reply is posted
            // to Dispatchers.Main instead of being sent from the worker thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.success(byteWrote)
                }
            }
        } catch (e: Exception) {
            val message = e.message ?: ""
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.error(DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f"), message, message)
                }
            }
        }
    }

    // Runs on a worker thread; the result is delivered on the main thread.
    private fun readFromConnection(
        connection: UsbConnection,
        timeout: Int?,
        result: MethodChannel.Result
    ) {
        try {
            // If no timeout was sent, the non-null assertion throws here and the catch below
            // reports it as an error.
            val buffer = connection.read(timeout!!)

            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.success(buffer)
                }
            }
        } catch (e: Exception) {
            val message = e.message ?: ""
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    result.error(DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f"), message, message)
                }
            }
        }
    }

    /**
     * Only the latest sink is kept; all events from MessageSender go to whichever listener
     * subscribed last.
     */
    override fun onListen(argument: Any?, callback: EventChannel.EventSink) {
        MessageSender.callback = callback
    }

    override fun onCancel(arguments: Any?) {}

    // Status codes sent with the device: 0 detached, 1 attached with permission, 2 permission granted.
    private val deviceListener: UsbDeviceListener = object : UsbDeviceListener {

       // An attached device without permission produces no event; it is only reported once
       // permission is granted.
       override fun onDeviceAttached(device: UsbDevice?) {
           device?.let {
               if (PrinterManager.getInstance().checkPermission(device) == true) {
                   MessageSender.sendDeviceInfo(it, 1)
               }
           }
        }

        override fun onDeviceDetached(device: UsbDevice?) {
           device?.let {
               val tag = DecryptString.decryptString("6e86dcb0ebdea81149e49cd38b5b7983")
               // The key is vendor id, tag, product id, tag; prefix matching removes every
               // cached connection built from that pair.
               removeConnections("${it.vendorId}$tag${it.productId}$tag")
               MessageSender.sendDeviceInfo(it, 0)
           }
        }

        // A denied permission sends nothing to Dart.
        override fun onPermissionResult(device: UsbDevice, hasPermission: Boolean) {
           if (hasPermission) {
                MessageSender.sendDeviceInfo(device, 2)
           }
        }
    }

    private fun registerListeners() {
        // The callback is set before the receiver is registered, so broadcasts arriving right away
        // already find a listener.
        PrinterManager.getInstance().setCallback(deviceListener)
        PrinterManager.getInstance().registerReceiver(MessageSender.context)
    }

    /**
     * Keys are collected first and removed afterwards, because removing from the map while
     * iterating its keys would throw ConcurrentModificationException. For example, with cached
     * keys "AB", "ABC" and "XB", the prefix "AB" closes and removes the first two and keeps "XB".
     */
    private fun removeConnections(key: String) {
        val rem = arrayListOf<String >()
        connections.keys.forEach {
          if (it.startsWith(key)) {
              rem.add(it)
          }
        }
        if (rem.isNotEmpty()) {
            // remove returns the dropped connection, which is then closed, so each matched
            // connection is closed once.
            rem.forEach { connections.remove(it)?.close() }
        }
    }
}
