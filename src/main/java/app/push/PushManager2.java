/*
 * A process-wide singleton that holds the current app key, package name, channel and callback, and
 * routes commands to one MessageHandler per CommandType. register checks its input and queues a
 * CommandHandler on JobScheduler. That handler parses the payload and calls back into deliver.
 * dispatch sends intents to the same handler table.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;

public final class PushManager2 {
    private Context context;
    private CommandCallback2 callback;
    private int channel;
    private String appKey;
    private String packageName;
    /**
     * Filled once in the constructor with handlers for four command types; a lookup for any other
     * type returns null.
     */
    private HashMap<CommandType, MessageHandler> handlers = new HashMap<>();
    private static volatile PushManager2 instance = null;

    private PushManager2(Context context) {
        handlers.put(CommandType.SERVICE_INTENT, new ServiceIntentHandler());
        handlers.put(CommandType.SERVICE_COMMAND, new ServiceCommandHandler());
        handlers.put(CommandType.INTENT, new IntentDispatcher());
        handlers.put(CommandType.PUSH_COMMAND, new PushCommandHandler());
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the manager only once. The context from
     * the first call is kept, and contexts passed in later calls are ignored.
     */
    public static PushManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2(context);
                }
            }
        }

        return instance;
    }

    /**
     * Called by CommandHandler after validation; it runs the handler for the given type on the
     * caller's thread.
     */
    final void deliver(CommandType type, Context context, AppRecord record) {
        handlers.get(type).handleCommand(context, record);
    }

    public static boolean isAppAvailable(Context context) {
        return com.xiaomi.push.service.PushServiceUtils.isInForeground(context, context.getPackageName());
    }

    public final int getChannel() {
        return channel;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final CommandCallback2 getCallback() {
        return callback;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * A null context or any empty string argument is rejected with a 1008 report. Otherwise it
     * stores the channel and hands parsing to a CommandHandler. The scheduler is obtained with the
     * singleton's own context, while the handler reports using the context passed here.
     */
    public final void register(Context context, String payload, int channel, String expectedAppId, String expectedPackage) {
        if (context != null && !TextUtils.isEmpty(payload) && !TextUtils.isEmpty(expectedAppId) && !TextUtils.isEmpty(expectedPackage)) {
            setChannel(channel);
            JobScheduler.getInstance(this.context).runNow(new CommandHandler(this, payload, context, expectedAppId, expectedPackage));
        } else {
            // "" + payload turns a null payload into the text "null", so the report never gets a
            // null value.
            PushStats.report(context, "" + payload, 1008, DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b62f40ce99536089b2006f35428be0437"));
        }
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Sets all four fields at once. register later overwrites the channel, and a valid command
     * overwrites the app key and package name.
     */
    public final void init(String appKey, String packageName, int channel, CommandCallback2 callback) {
        setAppKey(appKey);
        setPackageName(packageName);
        setChannel(channel);
        setCallback(callback);
    }

    public final void dispatch(CommandType type, Context context, Intent intent, String extra) {
        if (type != null) {
            handlers.get(type).handleIntent(context, intent, extra);
        } else {
            // A null type is reported as failure 1008 with a placeholder payload, rather than
            // throwing.
            PushStats.report(context, DecryptString.decryptString("1ace6d91b08458366e37125a470ea800"), 1008, DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b193e89c840f9d2079694c68eccb80c91b6505f209b168a2079d8dfac65dc3ef3"));
        }
    }

    public final void setCallback(CommandCallback2 callback) {
        this.callback = callback;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
