package reporting;

import app.payload.MapPayload;
import app.payload.Payload;
import event.StatEvent;
import store.Store;

/** Keeps stat events in a store, each with the common fields, until they are uploaded. */
public class Reporter {
    private final Store store;
    private final Payload common;

    public Reporter(Store store, Payload common) {
        this.store = store;
        this.common = common;
    }

    /** active marks an event the user caused (a show or click), not a delayed report. */
    public void report(StatEvent event, boolean active) {
        MapPayload payload = new MapPayload();
        if (common != null) {
            payload.putAllParams(common.getParams());
        }
        payload.putAllParams(event.getParams());
        payload.putValue("active", active);
        store.add(payload);
    }

    public Store getStore() {
        return store;
    }
}
