/*
 * Handles one kind of incoming push intent that carries a MessageV3 advertisement, plugging into
 * AbstractPushHandler through its hooks. canHandle accepts only intents whose action and push task
 * id match fixed values. parseMessage reads the message as a Parcelable extra, and onBeforeHandle
 * reports an arrive event. showNotification records the advertised package with a timestamp and a
 * click report, notifies the app callback, then saves the notification data and reports the
 * advertisement.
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
import app.push.config.PushConfig;
import app.push.dispatch.PrefsHelper;
import app.push.dispatch.PushRouter;
import app.push.handler.AbstractPushHandler;

/**
 * 广告消息处理器
 *
 */
public class AdvertisementHandler extends AbstractPushHandler<MessageV3> {
    private Context context;

    public AdvertisementHandler(Context context, PushConfig pushConfig) {
        super(context, pushConfig);
        this.context = context;
    }

    /**
     * Does nothing when there is no advertisement option or the ad package is empty, so in those
     * cases no timestamp is saved and no click event is sent.
     */
    private void recordAdvertisement(MessageV3 messageV3){
        if (messageV3.getAdvertisementOption() == null) {
            return;
        }
        if(!TextUtils.isEmpty(messageV3.getAdvertisementOption().getAdPackage())){
            // Stores the current time under a key derived from the ad package name.
            PrefsHelper.saveSuffixedLong(context, messageV3.getAdvertisementOption()
                    .getAdPackage(), System.currentTimeMillis());
        }else {
            return;
        }
        // The click report names the install package, which is a separate field from the ad
        // package that gated this step.
        PushRouter.reportClickEvent(context, messageV3.getAdvertisementOption().getAdInstallPackage(),
                messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(),
                messageV3.getPushTimestamp());
    }

    @Override
    protected void showNotification(MessageV3 message, MessageCallback callback) {
        if (message == null) return;
        recordAdvertisement(message);

        // onShow fires only when both title and content are non-empty. Saving and reporting below
        // run either way.
        if(!TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(message.getContent())){
            if (getCallback() != null) {
                getCallback().onShow(getContext(), MzPushMessage.fromMessageV3(message));
            }
        }
        saveNotificationData(message);
        reportAdvertisement(context, message);
    }

    @Override
    protected void onBeforeHandle(MessageV3 messageV3) {
        PushRouter.reportArriveEvent(getContext(), messageV3.getUploadDataPackageName(), messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
    }

    @Override
    protected MessageV3 parseMessage(Intent intent) {
        // Returns null when the intent has no such extra.
        MessageV3 messageV3 = intent.getParcelableExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
        return messageV3;
    }

    @Override
    public int getGroupType() {
        return 1048576;

    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),
                DecryptString.decryptString("6b3150aef0969ced7d7dac05357db3373b12cca5bf68330cc4f895de2c833d7a5024ae6c27ada1ecb0de5ad026b04a7a"));
        String action = intent.getAction();
        // Calling equals on the constant also rejects a null action or a null task id.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            String pushTaskId = getPushTaskId(intent);
            if (DecryptString.decryptString("69de43c8e91605955770de4104eb9ab1939bb759b53c4350a8d9a08b82d4bbad").equals(pushTaskId)) {
                return true;
            }
        }
        return false;
    }
}
