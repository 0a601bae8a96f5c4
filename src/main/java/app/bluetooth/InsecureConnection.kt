package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.util.Log
import channel.DeviceCallback
import java.io.IOException
import java.util.UUID

/**
 * An insecure RFCOMM socket to the serial port profile, the link most Bluetooth printers offer.
 * The socket connects on its own thread; a failed write counts as a lost connection.
 */
class InsecureConnection(handler: Handler) : BluetoothTransport(handler) {
    @Volatile
    private var socket: BluetoothSocket? = null

    override fun connect(address: String, cb: DeviceCallback.ResultCallback) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        updateState(2)
        Thread {
            var s: BluetoothSocket? = null
            val connected = try {
                s = device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT)
                socket = s
                s.connect()
                true
            } catch (e: IOException) {
                Log.d(TAG, "connect failed: " + e.message)
                try {
                    s?.close()
                } catch (ce: IOException) {
                    Log.d(TAG, "close failed: " + ce.message)
                }
                if (socket === s) socket = null
                false
            }
            updateState(if (connected) 3 else 0)
            handler.post { cb.onResult(connected) }
        }.start()
    }

    override fun write(data: ByteArray) {
        try {
            socket?.outputStream?.write(data)
        } catch (e: IOException) {
            Log.d(TAG, "write failed: " + e.message)
            stop()
        }
    }

    override fun stop() {
        try {
            socket?.close()
        } catch (e: IOException) {
            Log.d(TAG, "close failed: " + e.message)
        }
        socket = null
        if (state != 0) updateState(0)
    }

    companion object {
        private const val TAG = "InsecureConnection"
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
