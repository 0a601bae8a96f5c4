package com.xiaomi.push.service;

import android.content.Context;
import android.os.SystemClock;

import app.push.Bootstrap;

/**
 * The push service's pings: the interval of the ping timer (b), a ping sent (q), a ping that got
 * no answer in time (m) and how long the last ping has been waiting for its answer (l).
 */
public final class o2_2 {
    private static o2_2 instance;
    private volatile long pingSentAt;

    private o2_2() {
    }

    public static synchronized o2_2 c(Context context) {
        if (instance == null) {
            instance = new o2_2();
        }
        return instance;
    }

    public long b() {
        return Bootstrap.getReconnectDelay();
    }

    public void q() {
        pingSentAt = SystemClock.elapsedRealtime();
    }

    public void m() {
        pingSentAt = 0L;
    }

    /** Milliseconds since the ping that waits for its answer was sent; 0 when none waits. */
    public long l() {
        long sent = pingSentAt;
        return sent == 0L ? 0L : SystemClock.elapsedRealtime() - sent;
    }
}
