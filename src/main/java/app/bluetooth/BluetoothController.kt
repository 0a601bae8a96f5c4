/*
 * Keeps one Bluetooth link for the whole process and reports scan and connection progress to a
 * Handler as numbered messages. connect creates the shared connection, a BleConnection or an
 * InsecureConnection, only when none exists. It stores the address and callback, then either
 * starts connecting or answers at once from the connection's state. scheduleReconnect and
 * reconnect retry an InsecureConnection after a random delay, using that stored address and
 * callback. toggleScan runs a timed LE scan whose ScanListener fills the devices list, and
 * listBondedDevices reports paired devices through the same callback event. Data is sent only
 * while the state is 3.
 */
package app.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import channel.DeviceCallback
import com.decryptstringmanager.DecryptString
import model.BluetoothDeviceInfo

class BluetoothController(deviceCallbackHandler: Handler?) {
    private var activity: Activity? = null
    private var handler: Handler? = deviceCallbackHandler
    /**
     * Both handlers use the main looper, so the scan-stop and reconnect tasks run on the main
     * thread.
     */
    private val scanHandler = Handler(Looper.getMainLooper())
    private val reconnectHandler = Handler(Looper.getMainLooper())
    private var reconnectEnabled: Boolean = false
    private var deviceAddress: String? = ""
    private var callback: DeviceCallback.ResultCallback? = null
    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel any retry that is still
     * pending.
     */
    private val reconnectTask = Runnable { reconnect() }
    val adapter: BluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }
    private val scanner by lazy {
        adapter.bluetoothLeScanner
    }
    /**
     * Cleared at the start of every toggleScan and filled by ScanListener, with one entry per
     * address.
     */
    private var devices = mutableListOf<BluetoothDeviceInfo>()
    private var scanning = false
    /**
     * Remembers the listener that startScan was given, because a stop request builds a new
     * listener that the scanner has never seen.
     */
    private var activeScan: ScanListener? = null



    /**
     * Drops the current link before dialing the stored address again; does nothing more if no
     * callback has been stored yet.
     */
    private fun reconnect() {
        connection?.stop()
        callback?.let {
            connectDevice(deviceAddress, it)
        }
    }

    fun scheduleReconnect() {
        if (connection is InsecureConnection && reconnectEnabled) {
            // Removing the task first keeps at most one retry pending, even if this is called
            // several times.
            reconnectHandler.removeCallbacks(reconnectTask)

            // Gives a delay from 1000 ms up to just under 5000 ms; for example, a random value of
            // 0.5 gives 1000 + 2000 = 3000 ms.
            val delayMillis = (1000 + Math.random() * 4000).toLong()
            reconnectHandler.postDelayed(reconnectTask, delayMillis)
        }
    }

    fun stopConnection() {
        connection?.stop()
        // Clearing the field lets the next connect build a new connection, which may be of the
        // other type.
        connection = null
        reconnectHandler.removeCallbacks(reconnectTask)
    }

    fun clearCallbacks() {
        scanHandler.removeCallbacksAndMessages(null)
    }

    fun connect(
        context: Context,
        address: String?,
        cb: DeviceCallback.ResultCallback,
        useBLE: Boolean,
        reconnect: Boolean
    ) {

        // When a connection already exists, useBLE and the reconnect flag given here do not
        // replace it.
        if (connection == null)
            connection = if (useBLE) {
                BleConnection(context, handler!!, reconnect)
            } else {
                InsecureConnection(handler!!)
            }

        this.callback = cb
         // Only an InsecureConnection can have retries enabled, which matches the check in
         // scheduleReconnect.
         reconnectEnabled = reconnect && connection is InsecureConnection
        deviceAddress = address

        // State 0 is idle, state 3 is connected; message 1 reports the current state
        if (address != "" && connection!!.state == 0) {
            // A new connect is started only from the idle state with a non-empty address; the
            // callback result comes from the connection.
            connectDevice(address, cb)
        } else if (connection!!.state == 3) {
            // Already connected, so success is reported right away without dialing again, and the
            // state is sent to the handler.
            cb.onResult(true)
            handler?.obtainMessage(
                1,
                connection!!.state,
                -1
            )?.sendToTarget()
        } else {
            // Any other state, or an empty address while idle, is reported as failure together
            // with the current state.
            cb.onResult(false)
            handler?.obtainMessage(
                1,
                connection!!.state,
                -1
            )?.sendToTarget()
        }
    }
    private fun connectDevice(
        address: String?,
        cb: DeviceCallback.ResultCallback
    ) {

        // If there is no connection, nothing happens and cb is never called.
        connection?.connect(address!!, cb)
    }

    fun cancelReconnect() {
        reconnectHandler.removeCallbacks(reconnectTask)
    }

    fun toggleScan(cb: DeviceCallback) {
        // The lazy scanner value is cached, so a null here lasts for the life of this controller.
        if (scanner == null)
            return
        devices.clear()
        // Runs on both branches, so stopping a scan also cancels its timed stop and empties the
        // device list.
        scanHandler.removeCallbacksAndMessages(null)
        val scanCallback = ScanListener().apply { setCallback(cb) }
        val entries = ArrayList<MutableMap<String, String?>>()

        // Message 11 reports a started scan, message 12 a finished one
        if (!scanning) {
            // Runs 4000 ms after the start unless a later toggleScan or clearCallbacks removes it
            // first.
            val stopTask = Runnable {
                scanning = false
                scanner.stopScan(scanCallback)
                handler?.obtainMessage(12, -1, -1)?.sendToTarget()
                Log.d(
                    DecryptString.decryptString("7d56ed153567b645f87f24347f3575bacd2574fa6a90388cabce98e41a382232"),
                    DecryptString.decryptString("370e06feb2472dd77ae24af0903dbbc6d59ec14ff285999b6d577a6148483a60cd2574fa6a90388cabce98e41a382232")
                )
                // Collect the devices found during the scan
                for (device in devices)
                {
                    val map = HashMap<String, String?>()
                    map.put(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f"), device.name)
                    map.put(DecryptString.decryptString("68c9db5c1b24d684bf2b171d8b672a91"), device.address)
                    entries.add(map)
                }
            }

            scanHandler.postDelayed(stopTask, 4000) // stop scanning after 4 seconds
            Log.d(
                DecryptString.decryptString("7d56ed153567b645f87f24347f3575bacd2574fa6a90388cabce98e41a382232"),
                DecryptString.decryptString("a01370b21c9a31cd90927ea33c86d2cfb5b5edced650fd19489f4ee53e116f3fcd2574fa6a90388cabce98e41a382232")
            )
            // The flag is set before startScan, so the next call to toggleScan takes the stop
            // branch.
            scanning = true
            activeScan = scanCallback
            scanner.startScan(scanCallback)

            handler?.obtainMessage(11, -1, -1)?.sendToTarget()
        } else {
            scanning = false
            // Stops the listener that was started, and falls back to the new one only if none was
            // recorded.
            scanner.stopScan(activeScan ?: scanCallback)
            handler?.obtainMessage(12, -1, -1)?.sendToTarget()
        }
    }

    /**
     * Runs synchronously, wrapping the bonded-device list in the same 11 and 12 messages a scan
     * sends.
     */
    fun listBondedDevices(cb: DeviceCallback) {
        val entries = ArrayList<MutableMap<String, String?>>()
        handler?.obtainMessage(11, -1, -1)?.sendToTarget()
        val pairedDevices = adapter.bondedDevices
        // When the set is null, only the start and finish messages are sent.
        if (pairedDevices != null) {
            for (dev in pairedDevices) {
                // A paired device with no name is shown by its address.
                val name = dev.name ?: dev.address
                val address = dev.address
                val map = HashMap<String, String?>()
                map[DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f")] = name
                map[DecryptString.decryptString("68c9db5c1b24d684bf2b171d8b672a91")] = address
                entries.add(map)
                val log = DecryptString.decryptString("a62b4479425881628a31dec3fc459a65") + name +
                        DecryptString.decryptString("e5b402f9085077e943063cc06ff1e3c7400eba72fd26f336bebcfaca87eb4786") +
                        address
                Log.d(DecryptString.decryptString("7d56ed153567b645f87f24347f3575bacd2574fa6a90388cabce98e41a382232"), log)
                cb.onEvent(DecryptString.decryptString("15044a3cdc16585eb3ab4f8237627862"), map)
            }
        }
        handler?.obtainMessage(12, -1, -1)?.sendToTarget()
    }

    fun sendString(data: String) {
        // Check that we're actually connected before trying anything
        if (connection?.state != 3) {

            return
        }

        connection?.let {
            // String.toByteArray() encodes as UTF-8 by default.
            val send = data.toByteArray()
            it.write(send)
        }


    }

    /**
     * Returns false only when not connected; true means the data was handed to write, not that it
     * was delivered.
     */
    fun sendBytes(data: ByteArray?): Boolean {
        // Check that we're actually connected before trying anything
        if (connection?.state != 3) {

            return false
        }

        connection?.write(data!!)


        return true
    }

    /**
     * An inner class, so every result updates the controller's shared devices list.
     */
    inner class ScanListener : ScanCallback() {
        private var listener: DeviceCallback? = null
        fun setCallback(cb: DeviceCallback) {
            listener = cb
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val address = result.device?.address
            val name = result.device?.name ?: result.device?.address

            // Each address is handled once per scan, even though the scanner may report it many
            // times.
            if (!devices.any { it.address == address }) {
                // Build device map
                val newDevice = BluetoothDeviceInfo(
                    name = name ?: DecryptString.decryptString("f1c02b09c9ffc1c4df90887e6f0b12a7"),
                    address = address
                )
                val map = HashMap<String, String?>()
                map[DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f")] = name
                map[DecryptString.decryptString("68c9db5c1b24d684bf2b171d8b672a91")] = address

                // Only notify if it has a name
                if (result.device?.name != null) {
                    listener?.onEvent(DecryptString.decryptString("15044a3cdc16585eb3ab4f8237627862"), map)
                }
                devices.add(newDevice)
                val debug = DecryptString.decryptString("a62b4479425881628a31dec3fc459a65") +
                        result.device.name +
                        DecryptString.decryptString("e5b402f9085077e943063cc06ff1e3c7400eba72fd26f336bebcfaca87eb4786") +
                        result.device.address
                Log.d(DecryptString.decryptString("7d56ed153567b645f87f24347f3575bacd2574fa6a90388cabce98e41a382232"), debug)
            }
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    companion object {
        private var instance: BluetoothController? = null
        /**
         * The handler argument only matters on the first call; later calls return the existing
         * instance, and setHandler changes its handler.
         */
        fun getInstance(handler: Handler): BluetoothController {
            if (instance == null)
                instance = BluetoothController(handler)

            return instance!!
        }

        /**
         * Kept in the companion object, so the connection is shared by every controller instance
         * and can be read through getConnection.
         */
        private var connection: BluetoothTransport? = null
        fun getConnection(): BluetoothTransport? = connection
    }
}
