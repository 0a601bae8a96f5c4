/*
 * Handles method-channel calls for sessions by comparing the call name against three decoded
 * strings. One creates a Session under a key argument, one closes and removes a single session,
 * and one closes them all. Any other name is answered with notImplemented. All three paths share
 * the sessions map, which PushPlugin also empties through disposeAll on engine restart and detach.
 */
package plugin2;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MethodRouter implements MethodChannel.MethodCallHandler {
    private final Context context;
    private final BinaryMessenger messenger;
    /**
     * Holds at most one session per key. A HashMap accepts a null key, so a call with no key
     * argument is stored under null like any other key.
     */
    private final Map<String, Session> sessions = new HashMap<>();

    public MethodRouter(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }

    /**
     * Loops over a copy of the values so the map itself is not walked while sessions close.
     * Clearing afterwards leaves the map empty even if a close removed nothing.
     */
    void disposeAll() {
        for (Session session : new ArrayList<>(sessions.values())) {
            session.close();
        }

        sessions.clear();
    }

    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        String method = call.method;
        if (method.equals(DecryptString.decryptString("e5c1a265cdd67aa00505447982e5a7c7"))) {
            String sessionKey = call.argument(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"));

            // A duplicate key is rejected and the existing session is kept. The error code embeds
            // the key, and the message and details are null.
            if (sessions.containsKey(sessionKey)) {
                result.error(
                        DecryptString.decryptString("e780259beef327c6d093b5ad03730489cd2574fa6a90388cabce98e41a382232") + sessionKey + DecryptString.decryptString("0416b6771c259f2994fa1359b034f2eb"),
                        null,
                        null
                );
                // Returning here keeps a second Session from overwriting the first and leaving it
                // unclosed.
                return;
            }

            // MethodCall.argument yields null for an absent key, so these three values reach
            // Session as null when the caller omits them.
            List<String> listArgument = call.argument(DecryptString.decryptString("ca993b67d70f2b644342df3122fedaac1f045174d0b6e477a92674d4f7531f1d"));
            Map<String, String> mapArgument = call.argument(DecryptString.decryptString("e81bee4192d4ab096dcec2766540ddd0af43693819630eff602ca72c10d6a22d"));
            Boolean flagArgument = call.argument(DecryptString.decryptString("dec740f4cf2634f0d00e7861ce0fbe66015269fc19dd77aab568bb94a5943a2a"));

            sessions.put(sessionKey,
                    new Session(context,
                            messenger,
                            sessionKey,
                            mapArgument,
                            listArgument,
                            flagArgument));

            result.success(null);
        } else if (method.equals(DecryptString.decryptString("fff7c5f0bcf472d990208aad375f8e10"))) {
            String sessionKey = call.argument(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"));
            Session session = sessions.get(sessionKey);

            // An unknown key is not an error. The call still succeeds with an empty map, so
            // closing twice is harmless.
            if (session != null) {
                session.close();
                sessions.remove(sessionKey);
            }

            result.success(new HashMap<String, Object>());
        } else if (method.equals(DecryptString.decryptString("dd0800db122cadf78232b4038c7bf91a4a22df575467c77a41c7e924864a55c4"))) {
            disposeAll();

            result.success(new HashMap<String, Object>());
        } else {
            // Reached for any method name that matches none of the three decoded names.
            result.notImplemented();
        }
    }
}
