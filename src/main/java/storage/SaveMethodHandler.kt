/*
 * Routes Flutter method calls for saving files to MediaSaver: one group of names saves from a
 * path, another saves a list of byte arrays, and a third saves a source path. A call wants a
 * result when its method name contains a set substring, and it counts as returning one only on API
 * 22 or newer. For returning calls, permissions are checked first, the saver is passed true, and
 * this handler sends no reply after saving. Other calls are answered here with the success string
 * or null.
 */
package storage

import android.os.Build
import com.decryptstringmanager.DecryptString
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.IOException

class SaveMethodHandler(
    private val saver: MediaSaver,
    private val permissions: PermissionChecker
) : MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: Result) {
        // The success text is sent only to callers that asked for a result; fileName and filePath
        // are the argument keys read below.
        var success = DecryptString.decryptString("c1a79332f6b322197f1c2b94ece5aa7440ff6fb150e53e0f7ca4fc019840ffc171f04a19463f8a934410aebb49f2b1b6")
        var fileName = DecryptString.decryptString("2bd28cfdb77711bcb66817068cb741f3")
        var filePath =DecryptString.decryptString("79c5465ced7a7da8ac7f8d5d03f08e00")
        val wantsResult = call.method.contains(DecryptString.decryptString("826b312f6726cec0562423cd4b905110"))
        val isReturningResult =
            wantsResult && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        when (call.method) {
            DecryptString.decryptString("945cac6f60fd6f42b01017ec1dcba1d9"), DecryptString.decryptString("43824ca8656ec17b8e584f935290a934") -> {
                checkArgs(call)
                // When checkPermissions returns false, the branch stops here without sending a
                // reply of its own.
                if (isReturningResult && !permissions.checkPermissions(result)) {
                    return
                }
                val path = call.argument<String>(filePath)
                val name = call.argument<String>(fileName)
                // A missing path argument makes path!! throw NullPointerException, which this
                // branch does not catch; name may be null.
                saver.saveFile(path!!, name, isReturningResult)
                if (isReturningResult) {
                    return
                }
                if (wantsResult) {
                    result.success(success)
                } else {
                    result.success(null)
                }
            }

            DecryptString.decryptString("a13f69771cb662e7db946609e292d53b"), DecryptString.decryptString("b2333e4f661b71d1ad6887c27fd8ded9b0c3cc8ecdf14c02972d3eda53924e17") -> {
                checkArgs(call)
                if (isReturningResult && !permissions.checkPermissions(result)) {
                    return
                }
                try {
                    // Only IOException is turned into result.error; a missing byte list makes
                    // byteArrays!! throw NullPointerException, which propagates.
                    val byteArrays = call.argument<List<ByteArray>>(DecryptString.decryptString("5c2fcb7721b21b74326f64fb345b1430"))
                    val names = call.argument<List<String>>(DecryptString.decryptString("ab92cdcb03f6ff1ef972ebfe0673517d"))
                    val path = call.argument<String>(filePath)
                    val name = call.argument<String>(fileName)
                    saver.saveFiles(byteArrays!!, names, path, name, isReturningResult)
                    if (!isReturningResult) {
                        if (wantsResult) {
                            result.success(success)
                        } else {
                            result.success(null)
                        }
                    }
                } catch (e: IOException) {
                    result.error(DecryptString.decryptString("4f764bc787b76bdbf8fa9dbb5d8f55bf"), e.message, null)
                }
            }

            DecryptString.decryptString("fcf506e1740e75f03f56d7b0a4a47a70") -> {
                checkArgs(call)
                // This branch checks no permissions and passes false to saveFile, so the saver is
                // never asked to return a result here.
                val sourceDir = call.argument<String>(DecryptString.decryptString("9a14eb12bee3f3f467b505c7e2046b21"))
                saver.saveFile(sourceDir!!, null, false)
                if (!isReturningResult) {
                    result.success(null)
                }
            }

            else -> result.notImplemented()
        }
    }

    private fun checkArgs(call: MethodCall) {
        // Any call whose arguments are not a map is rejected before a key is read, because
        // call.argument looks values up by key.
        if (call.arguments !is Map<*, *>) {
            throw IllegalArgumentException(DecryptString.decryptString("957b95cf702219b7817ce3aa1db60928ceab82f95226d4e9f39a91c0782f7b43"))
        }
    }
}
