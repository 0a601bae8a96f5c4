/*
 * A FileRecordStore that passes every batch of loaded entries, together with the inherited
 * context, to PushUtils.sendMessages.
 */
package app.push;

import android.content.Context;

import java.util.List;

import app.storage.FileRecordStore;

public class StringListHandler extends FileRecordStore {
    public StringListHandler(Context context) {
        super(context);
    }

    @Override
    public void onEntriesLoaded(List<String> entries) {
        PushUtils.sendMessages(context, entries);
    }
}
