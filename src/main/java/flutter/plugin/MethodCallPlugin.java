/*
 * Keeps one map value shared by every attached Flutter engine. When the first recognised method is
 * called, its first argument is stored as that map, the caller is answered, and the map is pushed
 * to the channel of every attached instance. The second recognised method returns the stored map,
 * and any other method is reported as not implemented. Each engine attachment creates its own
 * channel and CacheManager and adds the instance to a static list, and detaching undoes all three.
 * The map is static, so it outlives individual engines.
 */
package flutter.plugin;

import com.decryptstringmanager.DecryptString;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MethodCallPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler{

    /**
     * Static list of attached instances, so a broadcast reaches every engine, including the one
     * that sent the value.
     */
    private static List<MethodCallPlugin> instances = new ArrayList<>();

    private MethodChannel channel;
    private CacheManager cacheManager;

    /**
     * Static and shared by all instances; it stays null until the first store call, so an earlier
     * read replies with null.
     */
    private static Map<?,?> storedValue;

    /**
     * Builds a fresh argument list per instance from the varargs; passing only storedValue gives
     * each receiver a one-element list.
     */
    private void broadcast(String method, Object... arguments) {
        for (MethodCallPlugin instance : instances) {
            final List<Object> argumentList = new ArrayList<>(Arrays.asList(arguments));
            instance.channel.invokeMethod(method, argumentList);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // The Dart side must open a channel with this same decrypted name for calls to reach this
        // handler.
        channel = new MethodChannel(messenger, DecryptString.decryptString("b9e7d2dfad60c0d3e6cb40c0ad4395790930ff6d8d8a3d87aaf144ee1882e24d"));
        channel.setMethodCallHandler(this);
        cacheManager = new CacheManager(binding.getApplicationContext(), messenger);
        // The instance is registered only after its channel exists, so broadcast never finds a
        // null channel on a newly attached instance.
        instances.add(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
        cacheManager.release();
        cacheManager = null;
        // Removal must follow the channel being nulled out, or a broadcast from another engine
        // would dereference this instance's null channel.
        instances.remove(this);
    }

    @Override
    public void onMethodCall(
        MethodCall call,
        MethodChannel.Result result
    ) {
        // The cast runs before dispatch, so every call must carry a List or null, even the read
        // call and unknown methods.
        List<?> arguments = (List<?>) call.arguments;
        String method = call.method;
        if (method.equals(DecryptString.decryptString("914abdfc5a1c21408f176461818d98d4cd2574fa6a90388cabce98e41a382232"))) {
            // The store call needs a non-empty list whose first element is a Map or null; anything
            // else throws here.
            storedValue = (Map<?,?>) arguments.get(0);
            // The caller is answered before the fan-out, so its pending result does not wait on
            // the broadcast.
            result.success(null);
            broadcast(DecryptString.decryptString("8753b4ff34d0fb711a239af2f07294b82190229a120e60812cabaf6da4aec6c3"), storedValue);
        } else if (method.equals(DecryptString.decryptString("6453b8c6ca6b7cc2459bbe90dba7a1dfcd2574fa6a90388cabce98e41a382232"))) {
            result.success(storedValue);
        } else {
            result.notImplemented();
        }
    }
}
