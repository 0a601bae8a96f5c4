package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The connection sessions of a test device, as the push status manager reports them: the start of
 * a status check and each connection event, recorded on the JobScheduler worker and handed to the
 * stats sink (StatsManager).
 */
public class SessionStats {
    private static final String PREFS = "push_session_stats";

    public static void scheduleStart(Context context, long time) {
        JobScheduler.getInstance(context).runNow(new DelayedServiceStarter(context, time));
    }

    public static void scheduleSession(Context context, String name, boolean hasNetwork, long time, int event,
                                       long duration, int networkStatus, String regId, int lastStatus) {
        JobScheduler.getInstance(context).runNow(
                new ReportTask4(context, name, hasNetwork, time, event, duration, networkStatus, regId, lastStatus));
    }

    /** A status check at time: the previous check's time goes with it, and time is kept. */
    public static void checkSession(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        HashMap<String, Object> data = new HashMap<>();
        data.put("time", time);
        data.put("previous", prefs.getLong("last_check", 0L));
        prefs.edit().putLong("last_check", time).apply();
        StatsManager.getInstance().track("session_check", data);
    }

    public static void recordEvent(Context context, String name, boolean hasNetwork, long time, int event,
                                   long duration, int networkStatus, String regId, int lastStatus) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("network", hasNetwork);
        data.put("time", time);
        data.put("event", event);
        data.put("duration", duration);
        data.put("status", networkStatus);
        data.put("reg", regId);
        data.put("last_status", lastStatus);
        StatsManager.getInstance().track("session_event", data);
    }
}
