/*
 * Turns an EventChannel stream into a plain EventSink that other code can hold and call at any
 * time. The constructor registers a StreamHandler whose two callbacks write the shared sink field.
 * The three forwarding methods only read that field.
 */
package plugin2;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

/**
 * Forwards success, error and endOfStream to the sink last given to the handler's onListen. Before
 * that, and after the handler's onCancel clears it, calls are dropped.
 */
public class EventSinkBridge implements EventChannel.EventSink {
    /**
     * Written only by the handler's onListen and onCancel callbacks, and read by every forwarding
     * method.
     */
    private EventChannel.EventSink sink;

    public EventSinkBridge(BinaryMessenger binaryMessenger, String channelName) {

        new EventChannel(binaryMessenger, channelName)
                .setStreamHandler(
                new EventChannel.StreamHandler() {

                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink callback) {
                        sink = callback;
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        sink = null;
                    }
                }
        );
    }

    @Override
    public void success(Object event) {
        // Copying into a local before the null check means a cancel that clears the field after
        // the check cannot cause a call on null.
        EventChannel.EventSink currentSink = sink;
        if (currentSink != null) {
            currentSink.success(event);
        }
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        EventChannel.EventSink currentSink = sink;
        if (currentSink != null) {
            currentSink.error(errorCode, errorMessage, errorDetails);
        }
    }

    @Override
    public void endOfStream() {
        EventChannel.EventSink currentSink = sink;
        if (currentSink != null) {
            currentSink.endOfStream();
        }
    }

}
