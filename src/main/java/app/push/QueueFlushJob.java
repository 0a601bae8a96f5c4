/*
 * Takes a copy of the shared pending list and clears it under NetworkUtils.lock, then flushes the
 * copy outside the lock. Items queued during a flush wait for the next run.
 */
package app.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class QueueFlushJob extends TaskRunner.Task {
    final Context context;

    QueueFlushJob(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        List arrayList;
        synchronized (NetworkUtils.lock) {
            arrayList = new ArrayList(NetworkUtils.pending);
            NetworkUtils.pending.clear();
        }
        NetworkUtils.flush(this.context, arrayList);
    }
}
