package com.vivo.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vivo.push.BaseHandler;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.command2.CommandHandlerFactory;
import com.vivo.push.util.PushLogger;

/**
 * The client service that the system push service sends its commands to, one command an intent
 * (see Message2). Each is run by the handler that CommandHandlerFactory picks for its type.
 */
public final class ClientService extends Service {
    private static final String TAG = "ClientService";

    @Override
    public void onCreate() {
        super.onCreate();
        PushClient.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message2 message = intent == null ? null : CommandHandlerFactory.createMessage(intent);
        BaseHandler handler = message == null ? null : CommandHandlerFactory.createHandler(this, message);
        if (handler == null) {
            PushLogger.warn(TAG, "no command to run in " + intent);
        } else {
            handler.run();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
