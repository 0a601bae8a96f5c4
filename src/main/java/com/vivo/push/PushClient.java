package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.push.command2.CommandHandlerFactory;
import com.vivo.push.model.PushClientInfo;
import com.vivo.push.util.ClientInfoUtils;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.PushPrefs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This app's push client. The client service sets its context when Android starts it. Commands
 * for the system push service go through sendCommand, which runs the command's handler.
 */
public final class PushClient {
    private static final String TAG = "PushClient";
    /** Prefs key of the tags this app has subscribed to. */
    public static final String KEY_TAGS = "tags";
    /** Prefs key of the signature check switch; the check is on unless it is set to false. */
    public static final String KEY_VERIFY = "verify";

    private static final PushClient INSTANCE = new PushClient();

    private Context context;

    private PushClient() {
    }

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return this.context;
    }

    public boolean hasStarted() {
        return this.context != null;
    }

    /** Connected while the system push service is installed and enabled. */
    public boolean isConnected() {
        PushClientInfo info = ClientInfoUtils.getClientInfo(this.context);
        return info != null && !info.isUnavailable();
    }

    /** The system push service's version code, or -1 when it is not installed. */
    public long getVersionCode() {
        try {
            return this.context.getPackageManager().getPackageInfo(ClientInfoUtils.getServicePackage(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    public boolean isVerifyEnabled() {
        return PushPrefs.getInstance(this.context).getBoolean(KEY_VERIFY, true);
    }

    public void onDebugEnabled() {
        PushLogger.info(this.context, "debug on: started " + hasStarted() + ", connected " + isConnected() + ", service version " + getVersionCode());
    }

    /** The result of the request with this id. */
    public void notifyResult(String requestId, int code) {
        PushLogger.info(TAG, "result of request " + requestId + ": " + code);
    }

    public void sendCommand(Message2 message) {
        BaseHandler handler = CommandHandlerFactory.createHandler(this.context, message);
        if (handler == null) {
            PushLogger.warn(TAG, "no handler for command " + message.getCommandType());
            return;
        }
        handler.run();
    }

    public void addTags(List<String> tags) {
        Set<String> saved = new HashSet<>(PushPrefs.getInstance(this.context).getStringSet(KEY_TAGS));
        saved.addAll(tags);
        PushPrefs.getInstance(this.context).edit().putStringSet(KEY_TAGS, saved).apply();
    }

    public void removeTags(List<String> tags) {
        Set<String> saved = new HashSet<>(PushPrefs.getInstance(this.context).getStringSet(KEY_TAGS));
        saved.removeAll(tags);
        PushPrefs.getInstance(this.context).edit().putStringSet(KEY_TAGS, saved).apply();
    }
}
