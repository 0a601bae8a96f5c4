package app.push;

import android.content.Context;

import app.log.Logger2;

/**
 * The periodic push job: every interval the host configs that have no fresh answer are fetched
 * again from the config server.
 */
class PushJob extends JobScheduler.KeyedTask {
    final Context context;
    final int intervalSeconds;

    PushJob(Context context, int intervalSeconds) {
        this.context = context;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public String getKey() {
        return "push_job";
    }

    @Override
    public void run() {
        try {
            RemoteConfig.getInstance().refreshAll();
        } catch (RuntimeException e) {
            Logger2.logThrowable(e);
        }
        Logger2.logDebugMessage("push job done, next in " + intervalSeconds + " s");
    }
}
