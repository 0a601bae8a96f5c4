/*
 * Wires a MethodRouter to a method channel when the plugin attaches to a Flutter engine. It also
 * makes the router drop all sessions on engine restart and on detach. The router and channel are
 * created together in onAttachedToEngine and torn down in onDetachedFromEngine.
 */
package plugin2;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class PushPlugin implements FlutterPlugin {
    /**
     * Set on attach and nulled on detach, so it is non-null only while the plugin is attached.
     */
    private MethodRouter handler;

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The application context, not an activity, is what the router and its sessions receive.
        final Context context = flutterPluginBinding.getApplicationContext();
        final BinaryMessenger binaryMessenger = flutterPluginBinding.getBinaryMessenger();
        handler = new MethodRouter(context, binaryMessenger);

        channel = new MethodChannel(binaryMessenger, DecryptString.decryptString("88f4f79aae4d31c9830576d2c385587bb0caae35e6f58f2da35bc52d9b31f83bcd2574fa6a90388cabce98e41a382232"));
        channel.setMethodCallHandler(handler);

        // This listener's onPreEngineRestart closes every session; onEngineWillDestroy is left empty.
        flutterPluginBinding.getFlutterEngine().addEngineLifecycleListener(new FlutterEngine.EngineLifecycleListener() {

            @Override
            public void onEngineWillDestroy() {
                // no op
            }

            @Override
            public void onPreEngineRestart() {
                // Sessions built for the previous Dart state would otherwise stay open across the
                // restart with no Dart side to serve.
                handler.disposeAll();
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Sessions are closed before the router reference is dropped, because after that nothing
        // can reach them.
        handler.disposeAll();
        handler = null;
        // Unregistering stops the messenger from routing further calls to the discarded router.
        channel.setMethodCallHandler(null);
    }

}
