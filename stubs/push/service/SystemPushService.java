package push.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import binder.ServiceBinders;
import push.client.PushClient;

/**
 * Stand-in for the phone vendor's system push service, which PushClient starts with its command
 * intents and binds to hand over command Bundles (binder.ServiceBinders). It reads the command
 * and the app's package under the client's extra keys and answers through the app's callbacks on
 * PushClient, as the service's reply would: register gives an id made from the package and app
 * key (and hands it to the client), unregister takes it back; the push status is the last push
 * switch value the app set (0 before any); the notification status and switch are whether the
 * app's notifications are enabled (1) or not (0); setting the push time answers the time sent.
 * Other commands are taken without an answer. No server is behind it.
 */
public class SystemPushService extends Service {
    private static final String COMMAND = "dda34a27368738cd7d09a95358021e91";
    private static final String MESSAGE = "3be7149c171e0d460f998d0fc594fee1";
    private static final String PACKAGE = "38d04fdb16cb0e37acc87d57070a043f";
    private static final String APP_KEY = "ab9f558c00dae67513503d78c8aea861";
    private static final Map<String, Integer> pushSwitches = new ConcurrentHashMap<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != ServiceBinders.TRANSACTION_SEND_BUNDLE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(ServiceBinders.DESCRIPTOR);
            if (data.readInt() != 0) {
                answer(Bundle.CREATOR.createFromParcel(data));
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            answer(intent.getExtras());
        }
        return START_NOT_STICKY;
    }

    private void answer(Bundle command) {
        PushClient client = PushClient.getInstance();
        ICallBackResultService callback = client.getResultCallback();
        String packageName = command.getString(PACKAGE);
        boolean notificationsOn = getSystemService(NotificationManager.class).areNotificationsEnabled();
        switch (command.getInt(COMMAND)) {
            case 12289:
                String id = UUID.nameUUIDFromBytes((packageName + "/" + command.getString(APP_KEY)).getBytes(StandardCharsets.UTF_8)).toString();
                client.setRegistrationId(id);
                if (callback != null) {
                    callback.onRegister(0, id);
                }
                break;
            case 12290:
                client.setRegistrationId(null);
                if (callback != null) {
                    callback.onUnRegister(0);
                }
                break;
            case 12307:
                pushSwitches.put(packageName, Integer.parseInt(command.getString(MESSAGE)));
                break;
            case 12306:
                Integer pushSwitch = pushSwitches.get(packageName);
                if (callback != null) {
                    callback.onGetPushStatus(0, pushSwitch == null ? 0 : pushSwitch);
                }
                break;
            case 12298:
                if (callback != null) {
                    callback.onSetPushTime(0, command.getString(MESSAGE));
                }
                break;
            case 12309:
                if (callback != null) {
                    callback.onGetNotificationStatus(0, notificationsOn ? 1 : 0);
                }
                break;
            case 12316:
            case 12317:
                if (client.getSetAppNotificationCallback() != null) {
                    client.getSetAppNotificationCallback().onSetAppNotificationSwitch(0);
                }
                break;
            case 12318:
                if (client.getAppNotificationCallback() != null) {
                    client.getAppNotificationCallback().onGetAppNotificationSwitch(0, notificationsOn ? 1 : 0);
                }
                break;
            default:
                break;
        }
    }
}
