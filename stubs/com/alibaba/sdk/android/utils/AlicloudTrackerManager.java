package com.alibaba.sdk.android.utils;

import android.app.Application;

import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud analytics library's manager, whose back end the app does not ship: one
 * per process, it hands out one AlicloudTracker per SDK id and version and keeps the crash-defend
 * registrations it is given.
 */
public class AlicloudTrackerManager {
    private static AlicloudTrackerManager instance;

    private final Map<String, AlicloudTracker> trackers = new HashMap<String, AlicloudTracker>();
    private final Map<String, SDKMessageCallback> crashCallbacks = new HashMap<String, SDKMessageCallback>();

    public static synchronized AlicloudTrackerManager getInstance(Application application) {
        if (instance == null && application != null) {
            instance = new AlicloudTrackerManager();
        }
        return instance;
    }

    public synchronized AlicloudTracker getTracker(String sdkId, String sdkVersion) {
        String key = sdkId + "/" + sdkVersion;
        AlicloudTracker tracker = trackers.get(key);
        if (tracker == null) {
            tracker = new AlicloudTracker();
            trackers.put(key, tracker);
        }
        return tracker;
    }

    /** Keeps the callback for the SDK; false when an id or the callback is missing. */
    public synchronized boolean registerCrashDefend(String sdkId, String sdkVersion, int crashLimit,
            int crashDays, SDKMessageCallback callback) {
        if (sdkId == null || sdkVersion == null || callback == null) {
            return false;
        }
        crashCallbacks.put(sdkId + "/" + sdkVersion, callback);
        return true;
    }
}
