package com.alibaba.sdk.android.utils.crashdefend;

/**
 * Stand-in for the crash-defend callback type of the cloud analytics library. The app only hands
 * it on to AlicloudTrackerManager.registerCrashDefend; no member of it is called.
 */
public interface SDKMessageCallback {
}
