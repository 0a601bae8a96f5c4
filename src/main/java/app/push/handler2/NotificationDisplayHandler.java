/*
 * Handles a notification-display push that carries a Parcelable MessageV3. canHandle matches a
 * fixed action and push task id, and onBeforeHandle reports an arrive event. showNotification
 * tells the app callback via onShow, caches the notification data and reports the advertisement.
 */
package app.push.handler2;

import android.content.Context;
import android.content.Intent;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import app.push.callback.MessageCallback;
import app.push.config.PushConfig;
import app.push.dispatch.PushRouter;
import app.push.handler.AbstractPushHandler;

/**
 * 通知展示处理器
 * 
 */
public class NotificationDisplayHandler extends AbstractPushHandler<MessageV3> {
    private Context context;

    public NotificationDisplayHandler(Context context, PushConfig pushConfig) {
        super(context, pushConfig);
        this.context = context;
    }

    @Override
    protected void showNotification(MessageV3 message, MessageCallback callback) {
        if (message == null) return;
        
        // Unlike the advertisement and click handlers, onShow here does not depend on the title
        // and content being non-empty.
        if (getCallback() != null) {
            getCallback().onShow(getContext(), MzPushMessage.fromMessageV3(message));
        }
        // Caching and reporting run even when no callback is registered.
        cacheNotificationData(message);
        reportAdvertisement(context, message);
    }

    @Override
    protected void onBeforeHandle(MessageV3 messageV3) {
        PushRouter.reportArriveEvent(getContext(), messageV3.getUploadDataPackageName(), messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
    }

    @Override
    protected MessageV3 parseMessage(Intent intent) {
        // Returns null when the intent lacks this extra.
        MessageV3 messageV3 = intent.getParcelableExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
        return messageV3;
    }

    @Override
    public int getGroupType() {
        return 128;

    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),
                DecryptString.decryptString("6b3150aef0969ced7d7dac05357db3379d6d074533f16dcf668c2328bee7ed4657c9a6d8e9d2028941af3f99c3a014c5"));
        String action = intent.getAction();
        // Both the action and the task id must match. Calling equals on the constant also rejects
        // a null action.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            String pushTaskId = getPushTaskId(intent);
            if (DecryptString.decryptString("bca1a994b7f11934a11188dc222f317cb999edea1c5ab71edd735673b48b209f").equals(pushTaskId)) {
                return true;
            }
        }
        return false;
    }
}
