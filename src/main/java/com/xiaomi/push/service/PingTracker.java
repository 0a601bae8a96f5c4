package com.xiaomi.push.service;

import android.content.Context;
import android.os.SystemClock;

import app.push.Bootstrap;

/**
 * The push service's pings: the interval of the ping timer, a ping sent, a ping that got no
 * answer in time and how long the last ping has been waiting for its answer.
 */
public final class PingTracker {
    private static PingTracker instance;
    private volatile long pingSentAt;

    private PingTracker() {
    }

    public static synchronized PingTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PingTracker();
        }
        return instance;
    }

    public long getPingInterval() {
        return Bootstrap.getReconnectDelay();
    }

    public void onPingSent() {
        pingSentAt = SystemClock.elapsedRealtime();
    }

    public void onPingTimedOut() {
        pingSentAt = 0L;
    }

    /** Milliseconds since the ping that waits for its answer was sent; 0 when none waits. */
    public long getPingWaitMillis() {
        long sent = pingSentAt;
        return sent == 0L ? 0L : SystemClock.elapsedRealtime() - sent;
    }
}
