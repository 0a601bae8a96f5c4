package push.command;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.PlatformApi;

import callback.TaskCallback;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A push platform command for one app. start() runs it on the scheduler: a command that lacks a
 * required field reports checkParams()'s status, any other reports what execute() answers after
 * asking the platform server through api.
 */
public abstract class BasePushCommand<T> {
    protected final Context context;
    protected String appId;
    protected String appKey;
    /** The app the command is for; empty stands for the app itself. */
    protected String targetPackage;
    /** Whether execute() also tells the app of the switches it set. */
    protected boolean sendOnFinish;
    /** Whether the app was already told of the switches. */
    protected boolean switchesSent;
    protected PlatformApi api;
    private final ScheduledExecutorService scheduler;

    public BasePushCommand(Context context, String appId, String appKey, TaskCallback callback,
                           ScheduledExecutorService scheduler) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.scheduler = scheduler;
        this.api = new PlatformApi(context);
    }

    public void start() {
        scheduler.execute(() -> reportStatus(hasRequiredFields() ? execute() : checkParams()));
    }

    /** The status that names the first missing field. */
    protected abstract T checkParams();

    /** Sets the local switches alone, without the server. */
    protected abstract T applySwitches();

    protected abstract T execute();

    protected abstract boolean hasRequiredFields();

    /** The command as an intent, with its type. */
    protected abstract Intent buildIntent();

    protected abstract int getCommandType();

    /** Hands the status to the app. */
    protected abstract void reportStatus(T status);
}
