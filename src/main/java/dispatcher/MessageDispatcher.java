package dispatcher;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushinternal.DebugLogger;

/** Hands a message intent to its service at once. */
public class MessageDispatcher {
    private final Context context;

    public MessageDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(Intent intent, String packageName) {
        DebugLogger.i("MessageDispatcher", "dispatch for " + packageName);
        context.startService(intent);
    }
}
