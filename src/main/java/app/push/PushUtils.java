package app.push;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.record.CountedRecord;
import app.record.EventRecord;

/**
 * Builds the push client's stats records and hands text messages to the stats sink.
 */
public class PushUtils {
    public static CountedRecord buildCommand(Context context, int code, long duration, long timestamp) {
        CountedRecord record = new CountedRecord();
        record.packageName = context.getPackageName();
        record.code = code;
        record.duration = duration;
        record.timestamp = timestamp;
        return record;
    }

    public static EventRecord buildReport(Context context, String code, String id, int counter, long timestamp, String extra) {
        EventRecord record = new EventRecord();
        record.packageName = context.getPackageName();
        record.code = code;
        record.id = id;
        record.counter = counter;
        record.timestamp = timestamp;
        record.extra = extra;
        return record;
    }

    /** The code of an intent's event as text; null for a missing code (below 0). */
    public static String codeToName(int code) {
        return code < 0 ? null : String.valueOf(code);
    }

    public static void sendMessages(Context context, List<String> messages) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("package", context.getPackageName());
        data.put("messages", messages);
        StatsManager.getInstance().track("messages", data);
    }
}
