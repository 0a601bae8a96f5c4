/*
 * Exposes NetworkInfoHelper to Flutter over a MethodChannel. Two method names are answered at once
 * on the calling thread. The third runs fetchPublicIp on a single-thread executor and posts the
 * reply back through mainHandler. Each call builds a new NetworkInfoHelper from the current
 * activity, so onAttachedToActivity must have run before any call arrives. The executor is shut
 * down when the plugin detaches from the engine and recreated when it attaches again.
 */
package network

import android.os.Handler
import com.decryptstringmanager.DecryptString
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.concurrent.Executors

class NetworkPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  private lateinit var channel: MethodChannel
  private lateinit var activityBinding: ActivityPluginBinding
  /**
   * It is a var so that it can be replaced after a shutdown; with one thread, public-IP requests
   * run one at a time in arrival order.
   */
  private var executor = Executors.newSingleThreadExecutor()
  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the plugin, and
   * replies posted from the worker run there.
   */
  private val mainHandler = Handler()

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, DecryptString.decryptString("c84f20d04061331125c037cc3095b6f1"))
    channel.setMethodCallHandler(this)
    // Replaces an executor that an earlier onDetachedFromEngine shut down, because a shut-down
    // executor rejects new tasks.
    if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      // A method name that matches none of these branches is answered with notImplemented.
      DecryptString.decryptString("d1f3dad7e1a33b28ff6072a8f10de090") -> result.success(NetworkInfoHelper(activityBinding.activity).getNetworkType())
      DecryptString.decryptString("bcd6e49e6cb0ae685a1d9737f29666e1") -> result.success(NetworkInfoHelper(activityBinding.activity).getLocalIpAddress())
      DecryptString.decryptString("1af9483b6b141c1bfff6f31d8fab0a45") -> {
        this.fetchIpAsync(result)
      }
      else -> result.notImplemented()
    }
  }

  private fun fetchIpAsync(result: Result) {
    executor.execute { fetchIpInBackground(result) }
  }

  private fun fetchIpInBackground(result: Result) {
    val publicIp = NetworkInfoHelper(activityBinding.activity).fetchPublicIp()
    // The lookup runs on the worker and the reply is posted back; a null address is sent as
    // success(null), not as an error.
    mainHandler.post { deliverResult(result, publicIp) }
  }

  private fun deliverResult(result: Result, publicIp: String?) {
    result.success(publicIp)
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    // shutdown lets queued fetches finish but rejects new ones until the plugin attaches to an
    // engine again.
    executor.shutdown()
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // The binding is kept through a configuration change, because
    // onDetachedFromActivityForConfigChanges leaves it in place.
    activityBinding = binding
  }

  override fun onDetachedFromActivityForConfigChanges() {}

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activityBinding = binding
  }

  override fun onDetachedFromActivity() {}
}
