/*
 * Runnable that performs one install count for a given context, time and force flag, so the call
 * can run on another thread.
 */
package app.push;

import android.content.Context;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

class ContextTask implements Runnable {

    final Context context;
    final long timeMillis;
    final boolean force;

    ContextTask(Context context, long timeMillis, boolean force) {
        this.context = context;
        this.timeMillis = timeMillis;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            LaunchCounter.countInstall(context, timeMillis, force);
        } catch (Exception e) {
            // Any Exception from countInstall is caught here and only its message is logged, so
            // run never passes it to the thread or executor that runs this task.
            Logger2.logDebugMessage(DecryptString.decryptString("4b019693c20e0d600f3d75611be260000cb7d9c6c7ee8092e2a02161ae7d1db3") + e.getMessage());
        }
    }
}
