package storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Saves files through the app the user picks: a send intent carries the file(s) to a chooser, as
 * SavedFileProvider URIs that the intent grants the picked app to read. In
 * returning mode the chooser is started for a result, and PermissionChecker answers the waiting
 * call with it. Without an activity the chooser starts as a new task and a returning call is
 * answered at once.
 */
class MediaSaver(private val context: Context, private val permissions: PermissionChecker) {
    var activity: Activity? = null

    fun saveFile(path: String, name: String?, returning: Boolean) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("*/*")
            .putExtra(Intent.EXTRA_STREAM, SavedFileProvider.uriFor(context, File(path)))
            .putExtra(Intent.EXTRA_TITLE, name)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(intent, name, returning)
    }

    /** Writes each byte array to a file under its name (or its index) in path, or the cache folder. */
    @Throws(IOException::class)
    fun saveFiles(byteArrays: List<ByteArray>, names: List<String>?, path: String?, name: String?, returning: Boolean) {
        val folder = if (path == null) context.cacheDir else File(path)
        val uris = ArrayList<Uri>()
        byteArrays.forEachIndexed { i, bytes ->
            val file = File(folder, names?.getOrNull(i) ?: i.toString())
            file.writeBytes(bytes)
            uris.add(SavedFileProvider.uriFor(context, file))
        }
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .putExtra(Intent.EXTRA_TITLE, name)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(intent, name, returning)
    }

    private fun start(intent: Intent, title: String?, returning: Boolean) {
        val chooser = Intent.createChooser(intent, title)
        val current = activity
        if (current == null) {
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            if (returning) {
                permissions.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null)
            }
        } else if (returning) {
            current.startActivityForResult(chooser, REQUEST_CODE)
        } else {
            current.startActivity(chooser)
        }
    }

    companion object {
        const val REQUEST_CODE = 0x5a7e
    }
}
