package com.alibaba.sdk.android.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote-config poller and its server, which the app does not ship. The server
 * is local: serve(key, value) sets what it holds (a test or the run hands it in). After start,
 * the poller asks it at once and then every loop interval, on the main looper, and hands the
 * configs it holds, if any, to each update listener. It never fails, so no service error is sent.
 */
public class Beacon {
    private static final Map<String, String> served = new LinkedHashMap<String, String>();

    private final long loopInterval;
    private final List<OnUpdateListener> updateListeners = new ArrayList<OnUpdateListener>();
    private final List<OnServiceErrListener> errListeners = new ArrayList<OnServiceErrListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Beacon(Builder builder) {
        this.loopInterval = builder.loopInterval;
    }

    /** The server side: sets the value served under key (null removes it). */
    public static void serve(String key, String value) {
        synchronized (served) {
            if (value == null) {
                served.remove(key);
            } else {
                served.put(key, value);
            }
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void addServiceErrListener(OnServiceErrListener listener) {
        errListeners.add(listener);
    }

    public void start(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                poll();
                handler.postDelayed(this, loopInterval);
            }
        });
    }

    private void poll() {
        List<Config> configs = new ArrayList<Config>();
        synchronized (served) {
            for (Map.Entry<String, String> entry : served.entrySet()) {
                configs.add(new Config(entry.getKey(), entry.getValue()));
            }
        }
        if (!configs.isEmpty()) {
            for (OnUpdateListener listener : updateListeners) {
                listener.onUpdate(configs);
            }
        }
    }

    public interface OnUpdateListener {
        void onUpdate(List<Config> configs);
    }

    public interface OnServiceErrListener {
        void onErr(Error error);
    }

    public static class Config {
        public final String key;
        public final String value;

        Config(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class Error {
        public int errCode;
        public String errMsg;
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private long loopInterval;
        private Map<String, String> extras;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder loopInterval(long loopInterval) {
            this.loopInterval = loopInterval;
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Beacon build() {
            return new Beacon(this);
        }
    }
}
