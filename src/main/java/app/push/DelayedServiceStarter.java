/*
 * A Runnable that calls SessionStats.checkSession with its stored context and timestamp. Any
 * exception is caught and its message is logged at debug level, so nothing escapes to the thread
 * that runs it.
 */
package app.push;

import android.content.Context;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

class DelayedServiceStarter implements Runnable {
    final Context context;
    final long timestamp;

    DelayedServiceStarter(Context context, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            SessionStats.checkSession(this.context, timestamp);
        } catch (Exception e) {
            // Only the message is appended, not the stack trace. A null message is appended as the
            // text "null".
            Logger2.logDebugMessage(new StringBuilder(DecryptString.decryptString("d2ab78358cc97d159f2508f555d439eeb0de13c03f1faed8bbf7d1aa2abf081c9fa407087fa086bb17eb7d61a304afd3")).append(e.getMessage()).toString());
        }
    }
}
