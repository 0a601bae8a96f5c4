/*
 * Runs an optional ConnectListener, then stores the current time in PrefsStore under a key chosen
 * by the listener's concrete type. PendingRecordSink and GroupedRecordSink each get their own key,
 * and other listener types store nothing. The context from setContext is used only for that store,
 * so it must be set whenever the listener is one of those two sinks.
 */
package app.push;

import android.content.Context;

import app.log.Logger2;
import app.storage.ConnectListener;
import app.storage.GroupedRecordSink;
import app.storage.PendingRecordSink;

import com.decryptstringmanager.DecryptString;

public class ConnectTask implements Runnable {

    private ConnectListener callback;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(ConnectListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (this.callback != null) {
                // The time is written only after execute returns; if execute throws, the catch
                // below logs it and nothing is stored.
                this.callback.execute();
            }
            Logger2.logTraceMessage(DecryptString.decryptString("e7856e555925bd06ae80b7a1ddd346bb0205f49be1878ad9a606a7596e33873dcd2574fa6a90388cabce98e41a382232"));
            // This is the shared first argument of both putLong calls; only the second key differs
            // by sink type.
            String str = DecryptString.decryptString("85c75e93cb8a4b26db13ac9dbdca0337d93730c983add50dd5c944804e65f3b9");
            if (this.callback instanceof PendingRecordSink) {
                PrefsStore.getInstance(this.context).putLong(str, DecryptString.decryptString("403732f13a8a5698787917f3f9907aa42e0de231ecb8c2613ab477f390495d0d"), System.currentTimeMillis());
            } else if (this.callback instanceof GroupedRecordSink) {
                PrefsStore.getInstance(this.context).putLong(str, DecryptString.decryptString("948fa7029e31515b4a1f668395675b9c26bba77a7c474a7d77f67ae543dc7fa5"), System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so run never passes an exception to its
            // executor.
            Logger2.logThrowable(e);
        }
    }
}
