/*
 * Records one session event by passing its nine captured values, unchanged, to
 * SessionStats.recordEvent.
 */
package app.push;

import android.content.Context;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

class ReportTask4 implements Runnable {
    final Context context;
    final String packageName;
    final boolean enabled;
    final long delay;
    final int flags;
    final long timestamp;
    final int priority;
    final String tag;
    final int mode;

    ReportTask4(Context context, String packageName, boolean enabled, long delay, int flags, long timestamp, int priority, String tag, int mode) {
        this.context = context;
        this.packageName = packageName;
        this.enabled = enabled;
        this.delay = delay;
        this.flags = flags;
        this.timestamp = timestamp;
        this.priority = priority;
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            SessionStats.recordEvent(this.context, this.packageName, this.enabled, this.delay, this.flags, this.timestamp, this.priority, this.tag, this.mode);
        } catch (Exception e) {
            Logger2.logDebugMessage(DecryptString.decryptString("d2ab78358cc97d159f2508f555d439ee448b235e77e9c33ad7d592245b1a7663e4d121afec7871d2d0f509cef6031c3e") + e.getMessage());
        }
    }
}
