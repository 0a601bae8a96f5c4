package com.meizu.cloud.pushsdk;

import android.content.Context;

import app.push.cache.PushDataCacheManager;
import dispatcher.MessageDispatcher;

/** The SDK's helpers for the app; their state lives in the app's preferences. */
public class PushHelpers {
    private final PushDataCacheManager cacheManager;
    private final MessageDispatcher dispatcher;

    private PushHelpers(Context context) {
        cacheManager = new PushDataCacheManager(context);
        dispatcher = new MessageDispatcher(context);
    }

    public static PushHelpers of(Context context) {
        return new PushHelpers(context.getApplicationContext());
    }

    /** The notification data cache, which also tracks shown advertisements. */
    public PushDataCacheManager getCacheManager() {
        return cacheManager;
    }

    public MessageDispatcher getDispatcher() {
        return dispatcher;
    }
}
