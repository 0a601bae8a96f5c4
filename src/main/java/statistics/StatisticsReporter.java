package statistics;

import android.content.Context;

import push.client.PushClient;

/** Reports the app's start of the push client to the push service's statistics. */
public class StatisticsReporter {

    /** Sends the statistics command (the app's package and versions) with the client's context. */
    public void report(Context context) {
        if (context != null) {
            PushClient.getInstance().setStatistics(null);
        }
    }
}
