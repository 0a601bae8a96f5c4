package app.bluetooth

import android.content.Context
import android.os.Handler
import android.os.Looper
import channel.DeviceCallback
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import rpc.WrappedRequest

/**
 * Drives BluetoothController over one method channel. Each call is read and answered through an
 * rpc WrappedRequest. Found devices (the controller's events), state changes (message 1) and scan
 * start and end (messages 11 and 12) go back to Dart as method calls on the same channel.
 */
class BluetoothPrinterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, DeviceCallback {
    private lateinit var context: Context
    private lateinit var controller: BluetoothController
    private var channel: MethodChannel? = null

    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1 -> {
                channel?.invokeMethod(ON_STATE, msg.arg1)
                // A dropped or failed insecure link is retried when connect asked for reconnect.
                if (msg.arg1 == 0) controller.scheduleReconnect()
            }
            11 -> channel?.invokeMethod(ON_SCAN_STARTED, null)
            12 -> channel?.invokeMethod(ON_SCAN_FINISHED, null)
        }
        true
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        controller = BluetoothController.getInstance(handler)
        controller.setHandler(handler)
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        controller.clearCallbacks()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val reply = Reply(result)
        val request = WrappedRequest(call, reply)
        when (request.method) {
            "connect" -> controller.connect(
                context,
                request.lookup("address"),
                reply,
                request.lookup<Boolean>("ble") == true,
                request.lookup<Boolean>("reconnect") == true
            )
            "disconnect" -> {
                controller.stopConnection()
                request.accept(null)
            }
            "scan" -> {
                controller.toggleScan(this)
                request.accept(null)
            }
            "bondedDevices" -> {
                controller.listBondedDevices(this)
                request.accept(null)
            }
            "sendText" -> {
                controller.sendString(request.lookup("text"))
                request.accept(null)
            }
            "sendBytes" -> request.accept(controller.sendBytes(request.lookup("bytes")))
            else -> result.notImplemented()
        }
    }

    /** Posted behind the controller's messages, so a found device comes between 11 and 12. */
    override fun onEvent(name: String, values: Map<String, String>) {
        handler.post { channel?.invokeMethod(name, values) }
    }

    /**
     * A channel reply answers once: a reconnect reports to the callback of the connect call
     * again, and only the state message tells Dart about it.
     */
    private class Reply(private val result: MethodChannel.Result) : DeviceCallback.ResultCallback {
        private var answered = false

        override fun onResult(success: Boolean) = accept(success)

        override fun accept(o: Any?) {
            if (answered) return
            answered = true
            result.success(o)
        }

        override fun record(k: String?, t: String?, v: Any?) {
            if (answered) return
            answered = true
            result.error(k, t, v)
        }
    }

    companion object {
        const val CHANNEL = "app.bluetooth/printer"
        const val ON_STATE = "onState"
        const val ON_SCAN_STARTED = "onScanStarted"
        const val ON_SCAN_FINISHED = "onScanFinished"
    }
}
