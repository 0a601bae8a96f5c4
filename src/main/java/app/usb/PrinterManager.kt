/*
 * Finds USB printers, obtains permission to use them and opens connections, all through one lazily
 * created instance. init must run first, because it sets the UsbManager and permission
 * PendingIntent that most methods use. listDevices and findDevice both walk the printer list
 * through checkPermission, which requests permission for devices not yet granted and skips them.
 * listDevices numbers identical devices so that the index it reports selects the same device in
 * findDevice, as long as the attached devices do not change.
 */
package app.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager

import com.decryptstringmanager.DecryptString
import com.rex.android_usb_printer.tools.UsbDeviceReceiver

class PrinterManager private constructor() {
  private val receiver = UsbDeviceReceiver();
  private lateinit var usbManager: UsbManager
  private var appContext: Context? = null;
  private lateinit var permissionIntent: PendingIntent

  /**
   * Linear scan, used by listDevices to count how many identical keys came earlier.
   */
  private fun countOccurrences(list: ArrayList<String>, item: String): Int {
    return list.count { it == item }
  }

  /**
   * Returns true when permission is granted and null otherwise, never false. Null means a request
   * has just been fired, and its answer arrives later by broadcast.
   */
  fun checkPermission(device: UsbDevice): Boolean? {
    if (!hasPermission(device)) {
      requestPermission(device)
      return null
    }
    return true
  }


  /**
   * A device with several interfaces is kept if any single one of them matches.
   */
  private fun hasPrinterInterface(device: UsbDevice): Boolean {
    for (i in 0 until device.interfaceCount) {
      val usbInterface = device.getInterface(i)
      if (usbInterface.interfaceClass == 7) { // 7 is the interface class for printers
        return true
      }
    }
    return false;
  }

  private fun findPrinterDevices(): ArrayList<UsbDevice> {
    val printerDevices: ArrayList<UsbDevice> = ArrayList();
    for (device in usbManager!!.getDeviceList().values) {
      if (hasPrinterInterface(device)) {
        printerDevices.add(device);
      }
    }
    return printerDevices;
  }

  fun hasPermission(device: UsbDevice): Boolean {
    return usbManager.hasPermission(device)
  }

  /**
   * Calling init again replaces the stored context, PendingIntent and manager.
   */
  fun init(context: Context) {
    appContext = context;
    permissionIntent = PendingIntent.getBroadcast(
      context,
      0,
      Intent(DecryptString.decryptString("b1c67588e89079a339d02002642f02bc9701e8e5e09cc077cfe5dbfbeadd9af5")),
      0
    )
    usbManager = context.applicationContext.getSystemService(DecryptString.decryptString("3ef7940a845fc7d96d50ffce9d45ee39")) as UsbManager
  }

  fun findDevice(
    vendorId: Int,
    productId: Int,
    serialNumber: String,
    index: Int
  ): UsbDevice? {
    val devices = findPrinterDevices()

    val foundDevices: ArrayList<UsbDevice> = ArrayList()
    devices.forEach { device ->
      val permissionGranted = checkPermission(device);
      if (permissionGranted != null) {
        // A device with no serial compares as the empty string, which matches the empty serial
        // that listDevices reports for it.
        if (permissionGranted && device.vendorId == vendorId && device.productId == productId && (device.serialNumber ?: "") == serialNumber) {
          foundDevices.add(device);
        }
        // debug text, built but not used
        StringBuilder()
          .append(DecryptString.decryptString("c9ebb1c2b137fd68f5ad6de7810086de"))
          .append(device.vendorId)
          .append(DecryptString.decryptString("763bd9a7e56eacb295915d70d881a365"))
          .append(device.productId)
          .append(DecryptString.decryptString("66d0467982169cb770b6ebe168e6649d"))
          .append(if (permissionGranted) device.serialNumber else DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"))
      }
    }
    // debug text, built but not used
    StringBuilder()
      .append(DecryptString.decryptString("c46edfe6db00b87cf39bc6a53c22f105")).append(vendorId)
      .append(DecryptString.decryptString("952a7fdec1614bb42eaae0b0c92dc9dc")).append(productId)
      .append(DecryptString.decryptString("169b04a463254858866741c89e21d34a")).append(serialNumber)
    return if (foundDevices.isNotEmpty()) {
      // index counts among the matches in enumeration order. An out-of-range index falls back to
      // the first match; for example, two matches with index 5 return foundDevices[0].
      if (index < foundDevices.size) foundDevices[index] else foundDevices.first()
    } else {
      null
    }
  }

  fun listDevices(): List<HashMap<String, Any?>> {
    val lookup = ArrayList<String>()
    val deviceList = ArrayList<HashMap<String, Any?>>()
    findPrinterDevices().forEach {
      val permissionGranted = checkPermission(it);
      // Devices still waiting for permission are left out until a later call, after the user has
      // answered.
      if (permissionGranted != null && permissionGranted == true) {
        val serial = it.serialNumber ?: "";
        // Used only to count duplicates. It lists the product id first, so it is not the same
        // string DeviceKeyFactory builds.
        val internalDeviceKey = ("${it.getProductId()}-${it.getVendorId()}-${serial}");
        val deviceMap = hashMapOf<String, Any?>(
          DecryptString.decryptString("3401c53a60094f91eb097384386b9739") to it.productName,
          DecryptString.decryptString("5cf173261b83fc53a32e1f6c7dd32874") to it.getProductId(),
          DecryptString.decryptString("e092ecdf58fabc514759b4e906fb0b1b") to it.getVendorId(),
          DecryptString.decryptString("a4c91aabe461541ea0d44ea5b844aa33") to serial,
          DecryptString.decryptString("b8c81269e9d342221a309b646d83e78d") to countOccurrences(lookup, internalDeviceKey)
        )
        deviceList.add(deviceMap)
        // The key is added after the map is built, so the count covers only earlier devices: two
        // identical printers get index 0, then 1.
        lookup.add(internalDeviceKey)
      }
    };
    return deviceList
  }

  fun openConnection(device: UsbDevice): UsbDeviceConnection {
    return usbManager.openDevice(device);
  }

  fun registerReceiver(context: Context) {
    receiver.register(context)
  }

  fun requestPermission(device: UsbDevice) {
    // The answer arrives asynchronously as a broadcast of permissionIntent, and nothing here waits
    // for it.
    usbManager.requestPermission(device, permissionIntent);
  }

  fun setCallback(callback: UsbDeviceListener) {
    // Only forwards the listener to the receiver held by this instance.
    receiver.setListener(callback)
  }

  fun unregisterReceiver(context: Context) {
    receiver.unregister(context)
  }

  companion object {
    /**
     * Kotlin's lazy synchronizes by default, so concurrent first calls still create a single
     * instance.
     */
    private val instanceLazy = lazy { PrinterManager() }

    fun getInstance(): PrinterManager {
      return instanceLazy.value;
    };
  };
};
