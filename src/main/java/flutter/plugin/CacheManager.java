package flutter.plugin;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * MethodCallPlugin's helper for one engine: holds the application context and its own channel
 * until release(). No platform call is served on that channel yet, so every call answers
 * notImplemented.
 */
public class CacheManager implements MethodChannel.MethodCallHandler {
    private Context context;
    private MethodChannel channel;

    public CacheManager(Context context, BinaryMessenger messenger) {
        this.context = context;
        channel = new MethodChannel(messenger, "flutter.plugin.CacheManager");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    public void release() {
        channel.setMethodCallHandler(null);
        channel = null;
        context = null;
    }
}
