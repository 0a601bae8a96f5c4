package storage

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

/**
 * Hosts SaveMethodHandler on its channel: creates the saver and the checker, hands the saver the
 * activity and the checker that activity's results.
 */
class SavePlugin : FlutterPlugin, ActivityAware {
    private val permissions = PermissionChecker()
    private var saver: MediaSaver? = null
    private var channel: MethodChannel? = null
    private var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val saver = MediaSaver(binding.applicationContext, permissions)
        this.saver = saver
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel!!.setMethodCallHandler(SaveMethodHandler(saver, permissions))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        saver = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        binding.addActivityResultListener(permissions)
        saver?.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activityBinding?.removeActivityResultListener(permissions)
        activityBinding = null
        saver?.activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    companion object {
        const val CHANNEL = "storage.SavePlugin"
    }
}
