package setup;

import android.content.Context;

/**
 * The application context, for parts of the network layer that are reached without one.
 */
public class AppGlobals {
    private static volatile Context context;

    /** Keeps the application context of the given context. */
    public static void init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    /** The application context, or null before init. */
    public static Context getContext() {
        return context;
    }
}
