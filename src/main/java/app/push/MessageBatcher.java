package app.push;

import android.content.Context;

import java.util.ArrayList;

/**
 * Hands a batch of cached records to the record upload (PushManager.uploadRecord) before it
 * returns, so the caller may reuse the list.
 */
class MessageBatcher {
    static void send(Context context, PushManager uploader, ArrayList<Book> books) {
        for (Book book : new ArrayList<>(books)) {
            uploader.uploadRecord(book);
        }
    }
}
