package app.push;

import android.content.Context;

/**
 * The app's handler that PushManager's keyed report jobs (SendTask, ReportTask, ReportTask2) run.
 */
public interface ReportLifecycle {
    void handle(Context context);
}
