package app.report;

import android.content.Context;

import app.push.StatsManager;
import app.record.CountedRecord;
import app.record.EventRecord;

/**
 * Hands the push client's records to the stats sink (StatsManager), each as an event under its
 * name.
 */
public class PushConfigurator {
    public static void dispatchCounted(Context context, CountedRecord record) {
        StatsManager.getInstance().track(record.name, record.toMap());
    }

    public static void dispatchEvent(Context context, EventRecord record) {
        StatsManager.getInstance().track(record.name, record.toMap());
    }
}
