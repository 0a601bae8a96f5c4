/*
 * Turns a push intent carrying a statistics event into a delayed report. canHandle accepts an
 * intent whose action matches the same constant NotificationCancelHandler checks and whose push
 * task id equals a fixed value. parseMessage reads the push fields from intent extras into a
 * MessageV3, wraps it in a StatMessage and sets its message id, type and event type.
 * onBeforeHandle picks the PushRouter report from that event type, and showNotification hands the
 * upload package and message type to PushUtils.handleStatMessage.
 */
package app.push.handler2;

import android.content.Context;
import android.content.Intent;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;

import app.push.callback.MessageCallback;
import app.push.config.PushConfig;
import app.push.dispatch.PushRouter;
import app.push.handler.AbstractPushHandler;
import app.push.message.StatMessage;
import app.push.util.PushUtils;

/**
 * 处理推送统计事件的上报
 */
public class StatReportHandler extends AbstractPushHandler<StatMessage> {

    public StatReportHandler(Context context, PushConfig config) {
        super(context, config);
    }

    @Override
    public int getGroupType() {
        // A single bit, 2^15, distinct from NotificationCancelHandler's 2^18.
        return 32768;
    }

    @Override
    public boolean canHandle(Intent intent) {
        String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        // Logged on every call, whether or not the intent is accepted.
        DebugLogger.i(TAG, DecryptString.decryptString("6b3150aef0969ced7d7dac05357db3374067ff5d12ebdcfa7e58e62e88ecc4d75024ae6c27ada1ecb0de5ad026b04a7a"));
        String action = intent.getAction();
        // Shares its action with NotificationCancelHandler, so the task id test below is what
        // separates the two handlers here.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            // Read through the base class helper getPushTaskId rather than from an extra named in
            // this file.
            String taskId = getPushTaskId(intent);
            // Calling equals on the constant makes a null task id simply fail the test.
            if (DecryptString.decryptString("83c9c08b0201e60502005422ab83d0f6a48a6e117e2417396d3ed1231a8f5dda").equals(taskId))
                return true;
        }
        return false;
    }

    @Override
    protected void onBeforeHandle(StatMessage message) {
        String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        // 根据事件类型上报对应的统计事件
        switch (message.getEventType()) {
            case -2:
                DebugLogger.e(TAG, DecryptString.decryptString("90b5679a7633947345397c592dd5988149d12627660b087997d1ea140d67d4e7263db0b74c88be30ca64ffcc43fec9e2cd2574fa6a90388cabce98e41a382232"));
                // Each branch passes the same six MessageV3 fields, including
                // getDelayedReportMillis; only the PushRouter method and the log text differ.
                PushRouter.reportClickEventDelayed(getContext(),
                        message.getMessage().getUploadDataPackageName(),
                        message.getMessage().getDeviceId(),
                        message.getMessage().getTaskId(),
                        message.getMessage().getSeqId(),
                        message.getMessage().getPushTimestamp(),
                        message.getMessage().getDelayedReportMillis());
                break;
            case 0:
                DebugLogger.e(TAG, DecryptString.decryptString("90b5679a7633947345397c592dd5988149d12627660b087997d1ea140d67d4e73aa45be9a0fd03b9260b64b794eb7a57"));
                PushRouter.reportShowEventDelayed(getContext(),
                        message.getMessage().getUploadDataPackageName(),
                        message.getMessage().getDeviceId(),
                        message.getMessage().getTaskId(),
                        message.getMessage().getSeqId(),
                        message.getMessage().getPushTimestamp(),
                        message.getMessage().getDelayedReportMillis());
                break;
            case -1:
                DebugLogger.e(TAG, DecryptString.decryptString("90b5679a7633947345397c592dd5988149d12627660b087997d1ea140d67d4e738daa1058c9f44e070a866dbba0c1933"));
                PushRouter.reportRevokeEventDelayed(getContext(),
                        message.getMessage().getUploadDataPackageName(),
                        message.getMessage().getDeviceId(),
                        message.getMessage().getTaskId(),
                        message.getMessage().getSeqId(),
                        message.getMessage().getPushTimestamp(),
                        message.getMessage().getDelayedReportMillis());
                break;
            case 1:
                DebugLogger.e(TAG, DecryptString.decryptString("90b5679a7633947345397c592dd5988149d12627660b087997d1ea140d67d4e7750c7cf5e649c5c85bdb27b1ecc7ac13"));
                PushRouter.reportDelayedMessageEvent(getContext(),
                        message.getMessage().getUploadDataPackageName(),
                        message.getMessage().getDeviceId(),
                        message.getMessage().getTaskId(),
                        message.getMessage().getSeqId(),
                        message.getMessage().getPushTimestamp(),
                        message.getMessage().getDelayedReportMillis());
                break;
        }
    }

    @Override
    protected StatMessage parseMessage(Intent intent) {
        // Missing string extras come back as null and are passed to MessageV3.parse unchanged.
        String taskId = intent.getStringExtra(DecryptString.decryptString("10315db5841ea5cb36bd7ce85b98645a0826cef0bbd56605e55a1629aeba04e3f47b69ef5ce1324d04a52fa686c97d2f"));
        String seqId = intent.getStringExtra(DecryptString.decryptString("10315db5841ea5cb36bd7ce85b98645aaec4f1d0c8e9276db791f6433faa0051"));
        String senderId = intent.getStringExtra(DecryptString.decryptString("10315db5841ea5cb36bd7ce85b98645a656e4e352273ff4a45063c266d495efb"));
        String uploadURL = intent.getStringExtra(DecryptString.decryptString("10315db5841ea5cb36bd7ce85b98645a3a13918efc063d8f88b3ce1d4d913121"));
        String appId = intent.getStringExtra(DecryptString.decryptString("10315db5841ea5cb36bd7ce85b98645a8cc345b2c22b13d1aa484a9c27cf6c68ce2ac0a6a38ce87f35cc5a1eb0b93998"));
        String uploadData = intent.getStringExtra(DecryptString.decryptString("83c9c08b0201e60502005422ab83d0f6134a9f471671e02b725f54994f341d6a"));
        // Defaults to false when absent, and pushTime below defaults to 0.
        boolean isIntelligentDelivery = intent.getBooleanExtra(DecryptString.decryptString("f5342ecd1b6aed761580b540d04644a8bf52372e7cf5562c4d3ca52f79518750"), false);
        long pushTime = intent.getLongExtra(DecryptString.decryptString("6b92f3f5d8c95df1e57dd8445d44d1feb0672a1ced3a95850307900b6d2864ff"), 0);
        // String concatenation renders any null field as "null" in this log line.
        String sb = DecryptString.decryptString("8bf5b80f007bb6284fdae6a992c4daed") + seqId +
                DecryptString.decryptString("5075893129f3d1d67461556701f94fef") + senderId +
                DecryptString.decryptString("1989208490399b696361777d712920e7") + uploadURL +
                DecryptString.decryptString("ecbbaa146c9d413b1e0fb079ee14a491") + taskId;
        String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        DebugLogger.i(TAG, sb);
        // The first argument is this context's own package name, not the intent's target package.
        MessageV3 message = MessageV3.parse(getContext().getPackageName(), taskId, appId, uploadURL, seqId, senderId, uploadData, isIntelligentDelivery, pushTime);
        StatMessage statsMessage = new StatMessage(message);
        // Absent int extras below default to 0, so a missing event type selects the show report.
        String messageType = intent.getStringExtra(DecryptString.decryptString("0d28ca3a0cb24a000bf55b98c3f5847c02ec4394a1852b729b2760bac3a5284b"));
        int messageId = intent.getIntExtra(DecryptString.decryptString("0d28ca3a0cb24a000bf55b98c3f5847c2252ef5edd2311046d56c593a99cd1cb"), 0);
        int eventType = intent.getIntExtra(DecryptString.decryptString("0d28ca3a0cb24a000bf55b98c3f5847c0ce52b45066a84924f105a951fe6da0c"), 0);
        statsMessage.setMessageId(messageId);
        statsMessage.setMessageType(messageType);
        // Set after construction; getEventType drives the switch in onBeforeHandle and
        // getMessageType is passed on in showNotification.
        statsMessage.setEventType(eventType);
        return statsMessage;
    }

    @Override
    protected void showNotification(StatMessage message, MessageCallback callback) {
        String sb = DecryptString.decryptString("d99785fadbb0761426b8e46a5dd223ebfd650f7a82b4581f415ec01cf938eea4") + message.getMessageType();
        String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        DebugLogger.e(TAG, sb);
        // The package passed is the one from the upload data, not getContext().getPackageName() as
        // used in parseMessage.
        PushUtils.handleStatMessage(getContext(), message.getMessage().getUploadDataPackageName(), message.getMessageType());
    }
}
