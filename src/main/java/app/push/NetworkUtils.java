package app.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The push connection's traffic: each packet's size is noted under the lock, and a QueueFlushJob,
 * scheduled by the first note of a burst, hands the notes gathered since to the stats sink.
 */
public class NetworkUtils {
    static final Object lock = new Object();
    static List<Traffic> pending = new ArrayList<>();
    static final long FLUSH_DELAY_MS = 5000;

    static class Traffic {
        final String account;
        final int bytes;
        final boolean received;
        final boolean push;
        final long time;

        Traffic(String account, int bytes, boolean received, boolean push, long time) {
            this.account = account;
            this.bytes = bytes;
            this.received = received;
            this.push = push;
            this.time = time;
        }
    }

    public static void recordTraffic(Context context, String account, int bytes, boolean received, boolean push, long time) {
        boolean first;
        synchronized (lock) {
            first = pending.isEmpty();
            pending.add(new Traffic(account, bytes, received, push, time));
        }
        if (first) {
            TaskScheduler.executeDelayed(new QueueFlushJob(context), FLUSH_DELAY_MS);
        }
    }

    /** Sums the notes by direction into one event. */
    static void flush(Context context, List<Traffic> notes) {
        if (notes.isEmpty()) {
            return;
        }
        long sent = 0;
        long received = 0;
        for (Traffic note : notes) {
            if (note.received) {
                received += note.bytes;
            } else {
                sent += note.bytes;
            }
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("sent", sent);
        data.put("received", received);
        data.put("packets", notes.size());
        data.put("time", notes.get(notes.size() - 1).time);
        StatsManager.getInstance().track("traffic", data);
    }
}
