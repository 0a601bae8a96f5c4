package com.meizu.cloud.pushsdk;

import android.app.IntentService;
import android.content.Intent;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.util.Arrays;
import java.util.List;

import app.push.config.PushConfig;
import app.push.handler.ClickMessageHandler;
import app.push.handler.NotificationMessageHandler;
import app.push.handler.PassThroughMessageHandler;
import app.push.handler2.AdvertisementHandler;
import app.push.handler2.NotificationCancelHandler;
import app.push.handler2.NotificationClickHandler;
import app.push.handler2.NotificationDisplayHandler;
import app.push.handler2.PassThroughHandler;
import app.push.handler2.StatReportHandler;
import core.PushHandler;

/**
 * The SDK's entry: the system push service's intents (and the SDK's own, from the notifications
 * and the message receiver) come here, and each goes to the first handler that takes it.
 */
public class NotificationService extends IntentService {
    private static final String TAG = "NotificationService";

    public NotificationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        PushConfig config = new PushConfig();
        List<PushHandler> handlers = Arrays.asList(
                new PassThroughMessageHandler(this, config),
                new NotificationMessageHandler(this, config),
                new ClickMessageHandler(this, config),
                new AdvertisementHandler(this, config),
                new NotificationClickHandler(this, config),
                new NotificationDisplayHandler(this, config),
                new PassThroughHandler(this, config),
                new StatReportHandler(this, config),
                new NotificationCancelHandler(this, config));
        try {
            for (PushHandler handler : handlers) {
                if (handler.handleIntent(intent)) {
                    DebugLogger.i(TAG, "handled by " + handler.getClass().getSimpleName());
                    return;
                }
            }
            DebugLogger.i(TAG, "no handler took " + intent.getAction());
        } catch (RuntimeException e) {
            DebugLogger.e(TAG, "handling failed: " + e);
        }
    }
}
