package app.storage;

import android.content.Context;

/**
 * A store of records that go out in groups; a ConnectTask that runs one stores the time of its
 * last run under this kind.
 */
public abstract class GroupedRecordSink extends FileRecordStore {
    public GroupedRecordSink(Context context) {
        super(context);
    }
}
