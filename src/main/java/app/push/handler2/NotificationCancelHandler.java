/*
 * Handles a push intent that asks for a posted notification to be withdrawn, as an
 * AbstractPushHandler specialised to NotificationCancelMessage. canHandle accepts the intent only
 * when its action matches a fixed value and the type read from the header of its extra data
 * matches a fixed value. parseMessage copies intent extras and the target package into the
 * message. onBeforeHandle reports a cancel event from the message's statistics fields, and
 * showNotification cancels the notification by id and drops its cached push data.
 */
package app.push.handler2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

import app.push.cache.PushDataCacheManager;
import app.push.callback.MessageCallback;
import app.push.config.PushConfig;
import app.push.dispatch.PushRouter;
import app.push.handler.AbstractPushHandler;
import app.push.message.NotificationCancelMessage;
import app.push.message.PushExtraData;

/**
 * 处理通知取消行为
 */
public class NotificationCancelHandler extends AbstractPushHandler<NotificationCancelMessage> {

    public NotificationCancelHandler(Context mContext, PushConfig mConfig) {
        super(mContext, mConfig);
    }

    @Override
    protected void onBeforeHandle(NotificationCancelMessage message) {
        // Every statistic comes from message.getExtraData().getStatInfo() with no null checks, so
        // both must be present or this throws NullPointerException before anything is reported.
        PushRouter.reportCancelEvent(getContext(), message.getPackageName(), message.getExtraData().getStatInfo().getDeviceId(), message.getExtraData().getStatInfo().getTaskId(), message.getExtraData().getStatInfo().getSeqId(), message.getExtraData().getStatInfo().getPushTimestamp());
    }

    @Override
    public boolean canHandle(Intent intent) {
        String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        DebugLogger.i(TAG, DecryptString.decryptString("c9faf8f4396182dce0dca5892ff0d068d41809ea7155ae41858a58f7a7019517bf9bdeca8dae2e8d2dcf0ccf4d2298c2"));
        String data = intent.getStringExtra(DecryptString.decryptString("a667f7cb561c49b6b3fe9b602d33d93658974029dbf580305c448bca74cc4c23"));
        // Stays 0 when the extra is null or empty or its header is missing, so such intents are
        // matched as type 0 below.
        int msgType = 0;
        if (!TextUtils.isEmpty(data)) {
            // The parse result is used straight away; only its header is checked for null.
            PushExtraData extraData = PushExtraData.parse(data);
            if (extraData.getHeader() != null) {
                msgType = extraData.getHeader().getType();
            }
        }
        String action = intent.getAction();
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            // The numeric type is compared as text, so msgType 7 becomes "7" and must equal the
            // constant string exactly.
            String type = String.valueOf(msgType);
            return DecryptString.decryptString("1502fbb867a771f2542466ab384b53d4").equals(type);

        }
        // Any other action, including a null one, is refused.
        return false;
    }

    @Override
    protected NotificationCancelMessage parseMessage(Intent intent) {
        String extra = intent.getStringExtra(DecryptString.decryptString("a667f7cb561c49b6b3fe9b602d33d93658974029dbf580305c448bca74cc4c23"));
        String platformId = intent.getStringExtra(DecryptString.decryptString("09a0f839994b13742c95990adf8bc82337853d793e0ddf0217a1d43dacde901f"));
        String taskId = intent.getStringExtra(DecryptString.decryptString("e8ff6fbfd30379f5d19cb2e95dfefec6b25c822081ca3b9a6fd0017037b96edb"));
        String seqId = intent.getStringExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
        // The package comes from the base class helper, not from an extra read here.
        String packageName = getTargetPackage(intent);
        return new NotificationCancelMessage(seqId, packageName, extra, taskId, platformId);
    }

    @Override
    protected void showNotification(NotificationCancelMessage message, MessageCallback callback) {
        NotificationManager manager =
                (NotificationManager) getContext().getSystemService(DecryptString.decryptString("d7a2867411aef959b3a9becbab12e60b"));
        // Without a NotificationManager the cache entry is left in place as well.
        if (manager != null) {
            String sb = DecryptString.decryptString("8c2fc7191871b1882d29f7a25de342a5509e3eeccb4eed36144be5f8032c4829") +
                    message.getNotificationId();
            String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
            DebugLogger.e(TAG, sb);
            // NotificationManager.cancel(int) removes only a notification posted with this id and
            // no tag.
            manager.cancel(message.getNotificationId());
            PushDataCacheManager pushDataCacheManager = com.meizu.cloud.pushsdk.PushHelpers.
                    of(getContext()).getCacheManager();
            // The cache is keyed by the same notification id, and a null cache manager skips the
            // removal.
            if (pushDataCacheManager != null) {
                pushDataCacheManager.remove(message.getNotificationId());
            }
        }
    }

    @Override
    public int getGroupType() {
        // A single bit, 2^18, distinct from StatReportHandler's 2^15.
        return 262144;
    }
}
