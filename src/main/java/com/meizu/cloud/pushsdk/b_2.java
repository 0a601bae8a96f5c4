package com.meizu.cloud.pushsdk;

import android.content.Context;

import app.push.cache.PushDataCacheManager;
import dispatcher.MessageDispatcher;

/** The SDK's helpers for the app; their state lives in the app's preferences. */
public class b_2 {
    private final PushDataCacheManager cacheManager;
    private final MessageDispatcher dispatcher;

    private b_2(Context context) {
        cacheManager = new PushDataCacheManager(context);
        dispatcher = new MessageDispatcher(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context.getApplicationContext());
    }

    /** The notification data cache, which also tracks shown advertisements. */
    public PushDataCacheManager e() {
        return cacheManager;
    }

    public MessageDispatcher h() {
        return dispatcher;
    }
}
