/*
 * Holds the UUID for the BLE service, built once from a DecryptString result when the companion
 * object is first used.
 */
package app.bluetooth

import com.decryptstringmanager.DecryptString
import java.util.UUID

class BleUuids {
    companion object {

       val SERVICE_UUID: UUID = UUID.fromString(DecryptString.decryptString("5d96fd5eb3f3d347f7a5a9abcbe70ecbdee790f142a0e71a7b030fa546d68a785b96a5523414d57ba4c5b5e75d4f4fe9"))
       private val attributes = HashMap<String, String>()

    }
}
