/*
 * Captures a context, a delay and a force flag at construction and passes them unchanged to
 * LaunchCounter.countSession when run. A failure there is logged at debug level with its message
 * and never rethrown.
 */
package app.push;

import android.content.Context;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

class DelayedRunner implements Runnable {
    final Context context;
    final long delay;
    final boolean force;

    DelayedRunner(Context context, long delay, boolean force) {
        this.context = context;
        this.delay = delay;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            LaunchCounter.countSession(this.context, this.delay, this.force);
        } catch (Exception e) {
            Logger2.logDebugMessage(DecryptString.decryptString("476ea40ad1cc0b053f02e9260df58cf58a3938e2d6d1871f4dc0f4b640a331a981eb126b23714b084301f58a4c1d7a74") + e.getMessage());
        }
    }
}
