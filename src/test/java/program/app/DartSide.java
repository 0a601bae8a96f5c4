package program.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The Dart side of an engine, for AppStarter and the tests: calls, replies, events, messages. */
public class DartSide {
    /** One reply: kind is success, error or notImplemented; null while none has come. */
    public static class Reply implements MethodChannel.Result {
        public volatile String kind;
        public volatile Object value;
        public volatile String code;

        @Override
        public void success(Object result) {
            value = result;
            kind = "success";
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            value = errorMessage;
            kind = "error";
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            if (kind == null) {
                return "no reply";
            }
            return kind.equals("error") ? "error " + code + ": " + value
                    : kind.equals("success") ? "success " + render(value) : kind;
        }
    }

    /** What the platform side sent: invokeMethod calls and events, one line each. */
    public final List<String> received = new ArrayList<>();

    private final FlutterEngine engine;

    public DartSide(FlutterEngine engine) {
        this.engine = engine;
        engine.getDartExecutor().setListener((channel, method, arguments) ->
                add("invoke " + channel + " " + method + " " + render(arguments)));
    }

    private synchronized void add(String line) {
        received.add(line);
    }

    /** Calls a method and waits up to ten seconds, running the main looper, for its reply. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        engine.getDartExecutor().call(channel, method, arguments, reply);
        long end = System.currentTimeMillis() + 10_000;
        while (reply.kind == null && System.currentTimeMillis() < end) {
            idle();
            if (reply.kind == null) {
                sleep();
            }
        }
        idle();
        return reply;
    }

    /** Listens on an event channel; each event is added to received. */
    public boolean listen(String channel, Object arguments) {
        return engine.getDartExecutor().listen(channel, arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                add("event " + channel + " " + render(event));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                add("event " + channel + " error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void endOfStream() {
                add("event " + channel + " end");
            }
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * JSON text as the Flutter codec would decode it: maps, lists, numbers, strings, null; a string
     * "bytes:TEXT" stands for a Uint8List and becomes the UTF-8 bytes of TEXT.
     */
    public static Object decode(String json) throws JSONException {
        return fromJson(new JSONArray("[" + json + "]").get(0));
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (value instanceof String && ((String) value).startsWith("bytes:")) {
            return ((String) value).substring(6).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public static String render(Object value) {
        return value == null ? "null" : String.valueOf(JSONObject.wrap(value));
    }
}
