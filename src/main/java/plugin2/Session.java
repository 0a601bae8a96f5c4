package plugin2;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.List;
import java.util.Map;

/**
 * One session that MethodRouter opens under its id. Its events reach the Dart side through an
 * EventSinkBridge on an event channel named after the id; close() ends that stream and unsets the
 * channel. No media engine runs behind it, so the settings, the list and the flag are not read.
 */
public class Session {
    static final String EVENTS = "plugin2.Session.events.";

    private final BinaryMessenger messenger;
    private final String channelName;
    private final EventSinkBridge events;

    public Session(Context context, BinaryMessenger messenger, String id, Map<String, String> settings,
                   List<String> items, Boolean flag) {
        this.messenger = messenger;
        channelName = EVENTS + id;
        events = new EventSinkBridge(messenger, channelName);
    }

    public void close() {
        events.endOfStream();
        new EventChannel(messenger, channelName).setStreamHandler(null);
    }
}
