/*
 * Builds a map of three string fields for an event and passes it to the callback held by
 * PushManager2. The channel value picks onReceived, onClicked or both, and onResult is called
 * after that. report does not build the map itself; it hands its arguments to a ReportTask3 run
 * through JobScheduler.runNow.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

import java.util.HashMap;

public class PushStats {
    public static void report(Context context, String extra, int type, String message) {
        JobScheduler.getInstance(context).runNow(new ReportTask3(context, extra, type, message));
    }

    private static void notifyFirst(Context context, HashMap<String, String> data) {
        // Each notify helper fetches the callback again and does nothing when none is set.
        CommandCallback2 callback = PushManager2.getInstance(context).getCallback();
        if (callback != null) {
            callback.onReceived(context, data);
        }
    }

    private static void notifySecond(Context context, HashMap<String, String> data) {
        CommandCallback2 callback = PushManager2.getInstance(context).getCallback();
        if (callback != null) {
            callback.onResult(context, data);
        }
    }

    private static void notifyThird(Context context, HashMap<String, String> data) {
        CommandCallback2 callback = PushManager2.getInstance(context).getCallback();
        if (callback != null) {
            callback.onClicked(context, data);
        }
    }

    static void recordEvent(Context context, String extra, int type, String message) {
        // Nothing is sent when the context is null or extra is null or empty.
        if (context != null && !TextUtils.isEmpty(extra)) {
            try {
                HashMap<String, String> record = new HashMap<>();
                record.put(DecryptString.decryptString("84696355c6783b4b90de56fb9e731259"), extra);
                record.put(DecryptString.decryptString("b41cb237497ce9b38584e3970a46c13b"), String.valueOf(type));
                record.put(DecryptString.decryptString("f53c283be4d56b3ba00b863229b7a76e"), message);
                // Channel 1 calls onReceived, 2 calls onClicked and 3 calls both; any other value
                // skips both and leads straight to onResult.
                switch (PushManager2.getInstance(context).getChannel()) {
                    case 1:
                        notifyFirst(context, record);
                        break;
                    case 2:
                        notifyThird(context, record);
                        break;
                    case 3:
                        notifyFirst(context, record);
                        notifyThird(context, record);
                        break;
                }
                // onResult runs for every channel value once the map is built, unless an earlier
                // callback threw.
                notifySecond(context, record);
            } catch (Exception e) {
                // Exceptions from the callbacks are passed to Logger2.logThrowable and are not
                // rethrown to the caller.
                Logger2.logThrowable(e);
            }
        }
    }
}
