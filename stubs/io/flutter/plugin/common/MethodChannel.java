package io.flutter.plugin.common;

import android.util.Log;

/** Stand-in for Flutter's MethodChannel, joined to its messenger by name. */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler == null ? null : (call, result) -> {
            // As in Flutter, an exception thrown by the handler becomes an error reply.
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                result.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.sendToDart(name, method, arguments);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
