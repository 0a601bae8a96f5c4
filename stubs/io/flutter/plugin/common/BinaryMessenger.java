package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's messenger: channels are joined by name on objects, with no
 * byte codec. The engine's DartExecutor implements it and plays the Dart side.
 */
public interface BinaryMessenger {
    /** Sets (or, with null, clears) the handler of a method channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sets (or, with null, clears) the handler of an event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A message from the platform side to the Dart side: a method call or an event. */
    void sendToDart(String channel, String method, Object arguments);
}
