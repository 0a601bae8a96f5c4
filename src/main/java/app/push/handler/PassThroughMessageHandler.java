/*
 * Delivers pass-through messages, which are plain strings, straight to the registered callback
 * without building a notification. canHandle accepts one fixed action outright, or a second fixed
 * action when the message extra is non-empty. parseMessage reads that extra and saves it through
 * PrefsHelper under the app's package name before returning it. Group value 16 sets this handler
 * apart from the notification handlers.
 */
package app.push.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

import app.push.dispatch.PrefsHelper;
import app.push.config.PushConfig;
import app.push.callback.MessageCallback;

public class PassThroughMessageHandler extends AbstractPushHandler<String> {

    public PassThroughMessageHandler(Context context, PushConfig config) {
        super(context, config);
    }

    @Override
    protected void showNotification(String message, MessageCallback callback) {
        // This checks getCallback(), not the callback argument, so delivery does not depend on a
        // style callback being passed in.
        if (getCallback() != null) {
            getCallback().onMessage(getContext(), message);
        }
    }

    @Override
    protected String parseMessage(Intent intent) {
        String message = intent.getStringExtra(DecryptString.decryptString("582f26101f895fc38702a45f4008984f"));
        // On every parse, the message string is saved and the int is written as 0 for this
        // package, before the message is returned.
        PrefsHelper.saveSuffixedString(getContext(), message, getContext().getPackageName());
        PrefsHelper.saveSuffixedInt(getContext(),0,getContext().getPackageName());
        return message;
    }

    @Override
    public int getGroupType() {
        return 16;
    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("cb32a505765e0a22a6799ae76dfd6c29d41809ea7155ae41858a58f7a7019517bf9bdeca8dae2e8d2dcf0ccf4d2298c2"));

        final String action = intent.getAction();
        // && binds tighter than ||, so the first action matches with or without the extra, while
        // the second action also needs a non-empty message extra.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d406f47090137a7dda49211347899c4d79b7163d26b62903442bfa2a9af1ee48941").equals(action) ||
                DecryptString.decryptString("34380a944777f958d82b6eab3baafdd4d4c419420048eb21ba2a7870050fd022abde05ef1cd63f42703704f96c2b89e6").equals(intent.getAction()) &&
                        !TextUtils.isEmpty(intent.getStringExtra(DecryptString.decryptString("582f26101f895fc38702a45f4008984f")))) {
            return true;
        }
        return false;
    }

}
