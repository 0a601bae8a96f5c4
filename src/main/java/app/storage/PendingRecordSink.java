package app.storage;

import android.content.Context;

/**
 * A store of records that wait for the connection one by one; a ConnectTask that runs one stores
 * the time of its last run under this kind.
 */
public abstract class PendingRecordSink extends FileRecordStore {
    public PendingRecordSink(Context context) {
        super(context);
    }
}
