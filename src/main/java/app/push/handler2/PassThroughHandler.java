/*
 * Delivers pass-through push messages to the app without showing a notification. canHandle accepts
 * intents with a fixed action and push task id, and parseMessage reads the message.
 * showNotification forwards it to the callback's onPassThrough as an MzPushMessage.
 */
package app.push.handler2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import app.push.callback.MessageCallback;
import app.push.config.MessageParser;
import app.push.config.PushConfig;
import app.push.handler.AbstractPushHandler;

/**
 * 透传消息处理器
 *
 */
public class PassThroughHandler extends AbstractPushHandler<MessageV3> {
    public PassThroughHandler(Context context, PushConfig config) {
        super(context, config);
    }

    @Override
    protected void showNotification(MessageV3 message, MessageCallback callback) {
        // Without a registered callback the message is dropped, since nothing here stores or
        // reports it.
        if (getCallback() == null || message == null) {
            return;
        }
        getCallback().onPassThrough(getContext(), MzPushMessage.fromMessageV3(message));
    }

    @Override
    protected MessageV3 parseMessage(Intent intent) {
        // 优先使用String格式
        String jsonStrExtra = intent.getStringExtra(DecryptString.decryptString("bc1b43330925e62f3ffcfc056d3d01bb"));
        // The JSON string extra takes priority. The Parcelable MessageV3 is read only when that
        // string is null or empty.
        if (!TextUtils.isEmpty(jsonStrExtra)) {
            return MessageParser.parse(jsonStrExtra);
        }
        
        // 尝试读取MessageV3 Parcelable格式
        MessageV3 messageV3 = intent.getParcelableExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
        // Null when neither extra is present.
        return messageV3;
    }

    @Override
    public int getGroupType() {
        return 131072;
    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),
                DecryptString.decryptString("6b3150aef0969ced7d7dac05357db337ca01378eb6371ca234654d1ecb0ff3009ed747cb5f53bf3710130ddcb2bb9ca3"));
        String action = intent.getAction();
        // Both the action and the task id must match. Calling equals on the constant also rejects
        // a null action.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            String pushTaskId = getPushTaskId(intent);
            if (DecryptString.decryptString("a815359f05b75cb2418a18244beca136eb0c1366b2976e21e09be6ad3dfeb29e").equals(pushTaskId)) {
                return true;
            }
        }
        return false;
    }
}
