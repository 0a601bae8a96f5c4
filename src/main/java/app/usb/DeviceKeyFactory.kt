/*
 * Turns the arguments of a Flutter method call into a lookup key for a USB printer.
 * createDeviceKey reads the vendor id, product id, serial number and index, asks the
 * PrinterManager singleton for a matching device, and returns the key and device together.
 * formatKey builds the same key string without looking up any device.
 */
package app.usb

import com.decryptstringmanager.DecryptString

import io.flutter.plugin.common.MethodCall

object DeviceKeyFactory {
    /**
     * Returns null when any of the four arguments is absent, or when findDevice finds no matching
     * printer that already has permission.
     */
    fun createDeviceKey(parameterSource: MethodCall): DeviceKey? {
        val vendorId: Int? = parameterSource.argument(DecryptString.decryptString("e092ecdf58fabc514759b4e906fb0b1b"));
        val productId: Int? = parameterSource.argument(DecryptString.decryptString("5cf173261b83fc53a32e1f6c7dd32874"));
        val serialNumber: String? = parameterSource.argument(DecryptString.decryptString("a4c91aabe461541ea0d44ea5b844aa33"));
        val index: Int? = parameterSource.argument(DecryptString.decryptString("b8c81269e9d342221a309b646d83e78d"));

        if (
            vendorId == null ||
            productId == null ||
            serialNumber == null ||
            index == null
        ) {
            return null
        }
        val device = PrinterManager.getInstance().findDevice(vendorId, productId, serialNumber, index);
        return if(device != null) {
            // The four values are joined in a fixed order (vendor, product, serial, index) with
            // one separator, so two calls with equal arguments give equal keys.
            val separator = DecryptString.decryptString("6e86dcb0ebdea81149e49cd38b5b7983");
            DeviceKey(("${vendorId}${separator}${productId}${separator}${serialNumber}${separator}${index}"), device)
        } else {
            null
        }
    }
    fun formatKey(parameterSource: MethodCall): String {
        val vendorId: Int? = parameterSource.argument(DecryptString.decryptString("e092ecdf58fabc514759b4e906fb0b1b"));
        val productId: Int? = parameterSource.argument(DecryptString.decryptString("5cf173261b83fc53a32e1f6c7dd32874"));
        val serialNumber: String? = parameterSource.argument(DecryptString.decryptString("a4c91aabe461541ea0d44ea5b844aa33"));
        val index: Int? = parameterSource.argument(DecryptString.decryptString("b8c81269e9d342221a309b646d83e78d"));
        val separator = DecryptString.decryptString("6e86dcb0ebdea81149e49cd38b5b7983");
        // Nothing is checked here. A missing argument is rendered by the string template as the
        // text null, whereas createDeviceKey would return null for the same call.
        return ("${vendorId}${separator}${productId}${separator}${serialNumber}${separator}${index}");
    }
}
