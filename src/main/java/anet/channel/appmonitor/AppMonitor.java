package anet.channel.appmonitor;

import anet.channel.util.ALog;

/**
 * Receives the statistics records of the network layer. This app has no statistics back end, so
 * each record is written to the log.
 */
public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void commitStat(Object stat) {
        ALog.i("anet.AppMonitor", "commitStat", null, "stat", stat);
    }
}
