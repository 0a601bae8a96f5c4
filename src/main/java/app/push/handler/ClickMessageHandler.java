/*
 * Handles the intent produced when a notification message is clicked. It reuses the notification
 * handler's flow, but it reads the message from a serialized MPushMessage extra instead of string
 * extras. It reports arrival and open events through PushRouter, each delayed by the message's own
 * delay value. canHandle accepts an intent only when handleSwitch passes for the target package,
 * the action equals a fixed action string and the push task id equals a fixed marker.
 * showNotification hands the message to the style callback and then tells the registered callback
 * that the notification was clicked.
 */
package app.push.handler;

import android.content.Context;
import android.content.Intent;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.MPushMessage;

import app.push.dispatch.PushRouter;
import app.push.callback.MessageCallback;
import app.push.config.PushConfig;

public class ClickMessageHandler extends NotificationMessageHandler {

    public ClickMessageHandler(Context context, PushConfig config) {
        super(context, config);
    }

    @Override
    protected void showNotification(MessageV3 message, MessageCallback callback) {
        // Both steps run only when a style callback is supplied; with a null argument, neither
        // show nor onNotificationClicked happens. getCallback() is a separate object from the
        // callback parameter.
        if (callback != null) {
            callback.show(message);
            getCallback().onNotificationClicked(getContext(), MzPushMessage.fromMessageV3(message));
        }
    }

    @Override
    protected void onMessageDone(MessageV3 message) {
        PushRouter.reportOpenEventDelayed(getContext(),
                message.getUploadDataPackageName(),
                message.getDeviceId(),
                message.getTaskId(),
                message.getSeqId(),
                message.getPushTimestamp(),
                message.getDelayedReportMillis());
    }

    @Override
    protected void onBeforeHandle(MessageV3 message) {
        PushRouter.reportArriveEventDelayed(getContext(),
                message.getUploadDataPackageName(),
                message.getDeviceId(),
                message.getTaskId(),
                message.getSeqId(),
                message.getPushTimestamp(),
                message.getDelayedReportMillis());
    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("3fb9fc23a03fb4ea851adf6446a1a2ca57c9a6d8e9d2028941af3f99c3a014c5"));
        // A rejection from handleSwitch for group 0 and the target package returns false before
        // the action or task id are read.
        if (!handleSwitch(0, getTargetPackage(intent))) {
            return false;
        }
        final String action = intent.getAction();
        boolean result = false;
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e")
                .equals(action)) {
            String type = getPushTaskId(intent);
            if (DecryptString.decryptString("d06ccce286692b91ea14eb82df4211eef188adf04577789e276477e85ee7bb1c").equals(type)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int getGroupType() {
        // Value 2 sets this handler apart from NotificationMessageHandler (4) and
        // PassThroughMessageHandler (16).
        return 2;
    }

    @Override
    protected MessageV3 parseMessage(Intent intent) {
        // The task id passed to parse comes from the serialized message itself, not from an intent
        // extra.
        MPushMessage mPushMessage = (MPushMessage) intent.getSerializableExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
        return MessageV3.parse(getTargetPackage(intent), getRegistrationId(intent), mPushMessage.getTaskId(),
                mPushMessage);
    }
}
