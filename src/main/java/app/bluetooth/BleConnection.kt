package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import channel.DeviceCallback

/**
 * A GATT connection that writes to the first writable characteristic of the printer service
 * (BleUuids.SERVICE_UUID). With autoConnect the system reconnects by itself after a drop.
 */
class BleConnection(
    private val context: Context,
    handler: Handler,
    private val autoConnect: Boolean
) : BluetoothTransport(handler) {
    private var gatt: BluetoothGatt? = null
    private var characteristic: BluetoothGattCharacteristic? = null
    private var pending: DeviceCallback.ResultCallback? = null

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                characteristic = null
                if (state != 0) updateState(0)
                finish(false)
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            val writable = BluetoothGattCharacteristic.PROPERTY_WRITE or
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
            characteristic = g.getService(BleUuids.SERVICE_UUID)?.characteristics
                ?.firstOrNull { it.properties and writable != 0 }
            if (characteristic != null) {
                updateState(3)
                finish(true)
            } else {
                g.disconnect()
            }
        }
    }

    private fun finish(connected: Boolean) {
        val cb = pending ?: return
        pending = null
        handler.post { cb.onResult(connected) }
    }

    override fun connect(address: String, cb: DeviceCallback.ResultCallback) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        pending = cb
        updateState(2)
        gatt?.close()
        gatt = device.connectGatt(context, autoConnect, gattCallback)
    }

    @Suppress("DEPRECATION")
    override fun write(data: ByteArray) {
        val target = characteristic ?: return
        target.value = data
        gatt?.writeCharacteristic(target)
    }

    override fun stop() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
        characteristic = null
        if (state != 0) updateState(0)
        finish(false)
    }
}
