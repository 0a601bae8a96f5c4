package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the engine's messenger and the Dart side behind it. The platform side registers
 * channel handlers here; the Dart side (AppStarter, the tests) calls methods, listens on event
 * channels and receives what the platform side sends back through its Listener.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    private volatile Listener listener;

    /** What the Dart side hears: invokeMethod calls from the platform side. */
    public interface Listener {
        void onMessage(String channel, String method, Object arguments);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    @Override
    public void sendToDart(String channel, String method, Object arguments) {
        Listener current = listener;
        if (current != null) {
            current.onMessage(channel, method, arguments);
        }
    }

    /** The Dart side calls a method; a channel with no handler answers notImplemented. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
    }

    /** The Dart side listens on an event channel; false if nothing handles it. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) {
            handler.onListen(arguments, sink);
        }
        return handler != null;
    }

    /** The Dart side cancels its subscription to an event channel. */
    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) {
            handler.onCancel(arguments);
        }
    }
}
