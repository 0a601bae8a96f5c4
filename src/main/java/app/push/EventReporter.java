/*
 * Builds report records and passes each one to PushConfigurator, picking the dispatch call by
 * record subtype. It is a lazily created, process-wide singleton bound to the Context passed on
 * the first getInstance call. The intent-based and fixed-counter methods all lead into
 * reportMessage. reportMessage checks its input, builds a record with PushUtils.buildReport, names
 * and tags it, then dispatches it. reportEvent takes a separate path through
 * PushUtils.buildCommand but names, tags and dispatches its record the same way.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import app.record.CountedRecord;
import app.record.EventRecord;
import app.record.Record;
import app.report.PushConfigurator;

public class EventReporter {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile EventReporter instance;

    private Context context;

    private EventReporter(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * A record of neither subtype is dropped without notice; one that is an instance of both goes
     * down the counted path because that test comes first.
     */
    private void dispatch(Record record) {
        if (record instanceof CountedRecord) {
            PushConfigurator.dispatchCounted(context, (CountedRecord) record);
        } else if (record instanceof EventRecord) {
            PushConfigurator.dispatchEvent(context, (EventRecord) record);
        }
    }

    public void reportEvent(String name, int code, long duration, long timestamp) {
        // Negative code or timestamp, or a duration of zero or less, makes the call a no-op; for
        // example, duration 0 reports nothing.
        if (code >= 0 && timestamp >= 0 && duration > 0) {
            Record record = PushUtils.buildCommand(context, code, duration, timestamp);
            record.setName(name);
            record.setTag(DecryptString.decryptString("ed2dd3cd43b004cab553ca36489d000a"));
            dispatch(record);
        }
    }

    public void reportIntent(String name, Intent intent, int counter, String extra) {
        if (intent == null) {
            return;
        }
        // A missing id extra gives null, which reportMessage then rejects; a missing code extra
        // falls back to -1 before codeToName maps it.
        String id = intent.getStringExtra(DecryptString.decryptString("4f8dd35dbea3cf648d16cb9a728eafac"));
        int code = intent.getIntExtra(DecryptString.decryptString("12492caceebf25183cbbb1eb9d1ce192cd2574fa6a90388cabce98e41a382232"), -1);
        // The timestamp is the time of reporting, not anything carried by the intent.
        reportMessage(name, PushUtils.codeToName(code), id, counter, System.currentTimeMillis(), extra);
    }

    public void reportIntentDefault(String name, Intent intent, String extra) {
        if (intent == null) {
            return;
        }
        String id = intent.getStringExtra(DecryptString.decryptString("4f8dd35dbea3cf648d16cb9a728eafac"));
        int code = intent.getIntExtra(DecryptString.decryptString("12492caceebf25183cbbb1eb9d1ce192cd2574fa6a90388cabce98e41a382232"), -1);
        // Assign default value 5001 as counter
        reportMessage(name, PushUtils.codeToName(code), id, 5001, System.currentTimeMillis(), extra);
    }

    public void reportMessage(String name, String codeStr, String id, int counter, long timestamp, String extra) {
        // Both codeStr and id must be non-null and non-empty, otherwise nothing is built or sent;
        // counter and extra are passed on unchecked.
        if (!TextUtils.isEmpty(codeStr) && !TextUtils.isEmpty(id)) {
            Record record = PushUtils.buildReport(context, codeStr, id, counter, timestamp, extra);
            record.setName(name);
            record.setTag(DecryptString.decryptString("ed2dd3cd43b004cab553ca36489d000a"));
            dispatch(record);
        }
    }

    public void reportWithTimestamp(String name, String codeStr, String id, int counter, String extra) {
        reportMessage(name, codeStr, id, counter, System.currentTimeMillis(), extra);
    }

    /**
     * This and the next two wrappers differ only in the fixed counter they pass (5002, 5001,
     * 4002), each stamped with the current time.
     */
    public void reportAlert(String name, String codeStr, String id, String extra) {
        reportMessage(name, codeStr, id, 5002, System.currentTimeMillis(), extra);
    }

    public void reportNotice(String name, String codeStr, String id, String extra) {
        reportMessage(name, codeStr, id, 5001, System.currentTimeMillis(), extra);
    }

    public void reportTrace(String name, String codeStr, String id, String extra) {
        reportMessage(name, codeStr, id, 4002, System.currentTimeMillis(), extra);
    }

}
