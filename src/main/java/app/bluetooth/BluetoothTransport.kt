package app.bluetooth

import android.os.Handler
import channel.DeviceCallback

/**
 * A connection to one device. State 0 is idle, 2 connecting, 3 connected; each change is posted to
 * the handler as message 1 with the new state in arg1.
 */
abstract class BluetoothTransport(protected val handler: Handler) {
    @Volatile
    var state: Int = 0
        private set

    protected fun updateState(newState: Int) {
        state = newState
        handler.obtainMessage(1, newState, -1).sendToTarget()
    }

    /** Answers cb on the handler's thread once the attempt has succeeded or failed. */
    abstract fun connect(address: String, cb: DeviceCallback.ResultCallback)

    abstract fun stop()

    abstract fun write(data: ByteArray)
}
