package app.push;

import android.content.Context;

/**
 * The periodic upload: the exported logs waiting in the TaskQueue go out (stale ones dropped).
 */
class UploadJob extends JobScheduler.KeyedTask {
    final Context context;

    UploadJob(Context context) {
        this.context = context;
    }

    @Override
    public String getKey() {
        return "upload_job";
    }

    @Override
    public void run() {
        TaskQueue.getInstance(context).flush();
    }
}
