package storage

import android.app.Activity
import android.content.Intent
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener

/**
 * Holds the call that waits, in returning mode, for the answer of the activity MediaSaver started
 * for a result, and answers it with whether that activity answered OK. One call waits at a time.
 */
class PermissionChecker : ActivityResultListener {
    private var pending: Result? = null

    /** Keeps result as the waiting call; false, with an error reply, while another still waits. */
    fun checkPermissions(result: Result): Boolean {
        if (pending != null) {
            result.error("pending", "an earlier call still waits for its answer", null)
            return false
        }
        pending = result
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != MediaSaver.REQUEST_CODE) {
            return false
        }
        pending?.success(resultCode == Activity.RESULT_OK)
        pending = null
        return true
    }
}
