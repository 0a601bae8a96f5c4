/*
 * Pushes USB device events to the Flutter side through one shared EventChannel sink.
 * sendDeviceInfo packs a status code and the device's name, ids and serial into a nested map.
 * sendMessage wraps that map with a type tag, and doOnMain delivers the result on the main thread.
 * All state lives in the companion, so every sender shares the same sink.
 */
package app.usb

import android.content.Context
import android.hardware.usb.UsbDevice

import com.decryptstringmanager.DecryptString

import io.flutter.plugin.common.EventChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class MessageSender {
  companion object{
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context;

    var callback: EventChannel.EventSink? = null

    fun sendDeviceInfo(device: UsbDevice?, code: Int) {
      sendMessage(
        DecryptString.decryptString("aa72c46a7547eda5f36fe232b31ae643"), hashMapOf(
          DecryptString.decryptString("890f0d8a092097d4e869cee1a8f1cff4") to code,
          DecryptString.decryptString("55334f557ba97b93950b5bd7f6e70c79") to hashMapOf(
            DecryptString.decryptString("3401c53a60094f91eb097384386b9739") to device?.productName,
            DecryptString.decryptString("5cf173261b83fc53a32e1f6c7dd32874") to device?.productId,
            DecryptString.decryptString("e092ecdf58fabc514759b4e906fb0b1b") to device?.vendorId,
            DecryptString.decryptString("a4c91aabe461541ea0d44ea5b844aa33") to try {
              // Reading the serial can throw, for example a SecurityException when USB permission
              // is missing. An empty string is sent instead, and a null device yields null for
              // every field.
              device?.serialNumber
            } catch (e: Exception) {
              ""
            }
          )
        )
      )

    }

    private fun sendMessage(type: String, data: HashMap<String, Any?>) {
      doOnMain {
        // While callback is null, the message is dropped silently.
        callback?.success(
          hashMapOf(
            DecryptString.decryptString("d5c3efcbe7aa774c7d21bf434abf732f") to type,
            DecryptString.decryptString("1697bf73030fb116b8a3503f1e6ea0fb") to data
          )
        )
      }
    }
    private fun doOnMain(action: () -> Unit) =
      GlobalScope.launch {
        // Event sink calls must happen on the main thread, so the send switches to
        // Dispatchers.Main. GlobalScope means the coroutine is not cancelled with any lifecycle.
        withContext(Dispatchers.Main) {
          action()
        }
      }
  }
}
