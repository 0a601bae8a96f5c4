package app.push;

import android.content.Context;

/**
 * The push connection's traffic as launch statistics (LaunchCounter), counted on the JobScheduler
 * worker: the first packet received counts the install (once), a received ping answer and each
 * packet sent count a session (a new one after 30 s), and a sent ping always begins a new one.
 */
public class PushStats2 {
    public static void start(Context context) {
        JobScheduler.getInstance(context).runNow(new ContextTask(context, System.currentTimeMillis(), false));
    }

    public static void resume(Context context) {
        JobScheduler.getInstance(context).runNow(new DelayedRunner(context, System.currentTimeMillis(), false));
    }

    public static void pause(Context context) {
        JobScheduler.getInstance(context).runNow(new DelayedRunner(context, System.currentTimeMillis(), false));
    }

    public static void reset(Context context) {
        JobScheduler.getInstance(context).runNow(new DelayedRunner(context, System.currentTimeMillis(), true));
    }
}
