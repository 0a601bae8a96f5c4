package tracker;

import android.content.Context;

import app.payload.Payload;
import reporting.Reporter;
import store.MemoryStore;
import store.Store;

public class ReporterFactory {
    private static Reporter shared;

    /** A reporter over the store with the common fields; with no store, the app's shared in-memory one. */
    public static synchronized Reporter getReporter(Context context, Store store, Payload common) {
        if (store != null) {
            return new Reporter(store, common);
        }
        if (shared == null) {
            shared = new Reporter(new MemoryStore(1000), null);
        }
        return shared;
    }
}
