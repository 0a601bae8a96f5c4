package app.push;

import java.util.HashMap;

/**
 * The push connection's events for the stats sink (StatsManager): connecting, connected,
 * disconnected, a connect round's result and a host's error. The first two values of each are
 * the event type and its ConnectionState code.
 */
public class StatEvents {
    private static HashMap<String, Object> event(int type, int code) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("code", code);
        data.put("time", System.currentTimeMillis());
        return data;
    }

    public static void recordConnecting(int type, int code) {
        StatsManager.getInstance().track("connecting", event(type, code));
    }

    public static void recordConnected(int type, int code, String host, int attempts) {
        HashMap<String, Object> data = event(type, code);
        data.put("host", host);
        data.put("attempts", attempts);
        StatsManager.getInstance().track("connected", data);
    }

    public static void recordDisconnect(int type, int code, int count, String host, int networkReady) {
        HashMap<String, Object> data = event(type, code);
        data.put("count", count);
        data.put("host", host);
        data.put("network", networkReady);
        StatsManager.getInstance().track("disconnected", data);
    }

    /** A connect round: its time, the hosts that failed, and the attempts (or, on failure, whether the network was ready). */
    public static void report(int type, int code, int millis, String failedHosts, int value) {
        HashMap<String, Object> data = event(type, code);
        data.put("millis", millis);
        data.put("failed_hosts", failedHosts);
        data.put("value", value);
        StatsManager.getInstance().track("connect", data);
    }

    public static void recordError(String host, Exception error) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("host", host);
        data.put("error", String.valueOf(error));
        StatsManager.getInstance().track("host_error", data);
    }
}
