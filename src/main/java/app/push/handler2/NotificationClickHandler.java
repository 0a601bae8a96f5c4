/*
 * Handles a notification-click push: it rebuilds the MessageV3, reports a show event, opens
 * whatever the message asks for, then tells the app callback. parseMessage tries a JSON string
 * extra first, then a Parcelable MessageV3, then a serialized MPushMessage converted with
 * MessageV3.parse. showNotification resets the stored count for the message's package and builds
 * an Intent from the click type: launch the app, start a named Activity, or view a web URL. It
 * attaches the task info and starts the Intent with FLAG_ACTIVITY_NEW_TASK. After that it calls
 * onClick, saves the notification data and reports the advertisement.
 */
package app.push.handler2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.MPushMessage;

import java.util.Iterator;
import java.util.Map.Entry;

import app.push.callback.MessageCallback;
import app.push.config.MessageParser;
import app.push.config.PushConfig;
import app.push.dispatch.PrefsHelper;
import app.push.dispatch.PushRouter;
import app.push.handler.AbstractPushHandler;
import app.push.message.PushMessage;

/**
 * 通知点击消息处理器
 *
 * <p>负责处理通知点击事件，包括启动指定Activity、打开URL等操作。
 * 同时处理广告上报和通知数据缓存。</p>
 *
 */
public class NotificationClickHandler extends AbstractPushHandler<MessageV3> {
    /** 上下文 */
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param pushConfig 推送配置
     */
    public NotificationClickHandler(Context context, PushConfig pushConfig) {
        super(context, pushConfig);
        this.context = context;
    }

    /**
     * 构建点击Intent
     *
     * <p>根据消息的点击类型构建对应的Intent，支持启动应用内Activity、
     * 打开外部URL等操作。</p>
     *
     * @param context 上下文
     * @param messageV3 推送消息对象
     * @return 构建的Intent，如果无法构建则返回null
     */
    private Intent buildClickIntent(Context context, MessageV3 messageV3) {
        // The URI package wins, and the upload-data package is the fallback when it is empty. This
        // name is used by click types 0 and 1.
        String packageName = messageV3.getUriPackageName();
        if (TextUtils.isEmpty(packageName)) packageName = messageV3.getUploadDataPackageName();

        String packageNameLog = DecryptString.decryptString("2f6630865dccbbed8615c55d5c50a0fd56436b880f4135723e0cf933bb4f9312") + packageName;
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), packageNameLog);
        Intent intent = null;
        // Click type 0 opens the app's launcher entry. The result is null when the package has no
        // launch Activity, and then no extras or task info are added.
        if (messageV3.getClickType() == 0) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            String splitChar = DecryptString.decryptString("d165fe20e06cd5c744bd5891e236092e");
            if (intent != null && messageV3.getParamsMap() != null) {
                Iterator it = messageV3.getParamsMap().entrySet().iterator();

                while (it.hasNext()) {
                    Entry<String, String> entry = (Entry<String, String>) it.next();
                    String logMsg = DecryptString.decryptString("fad00dffbbc2bda491cca40a2f03438a35d80f7ef4b9505314410498b6a2dd6c") + entry.getKey() + splitChar + entry.getValue();
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), logMsg);
                    // Entries with an empty key or value are logged but not copied, so a map of
                    // {a=1, b=""} adds only extra a.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        String param = (String) entry.getValue();
                        intent.putExtra(entry.getKey(), param);
                    }
                }
            }
        } else if (1 == messageV3.getClickType()) {
            String splitChar = DecryptString.decryptString("d165fe20e06cd5c744bd5891e236092e");
            intent = new Intent();
            if (messageV3.getParamsMap() != null) {
                Iterator it = messageV3.getParamsMap().entrySet().iterator();

                while (it.hasNext()) {
                    Entry<String, String> entry = (Entry<String, String>) it.next();
                    String logMsg = DecryptString.decryptString("b14f68cbbcded364160ae1bbb9d46f94") + (String) entry.getKey() + splitChar + (String) entry.getValue();
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), logMsg);
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        String param = (String) entry.getValue();
                        intent.putExtra((String) entry.getKey(), param);
                    }
                }
            }
            intent.setClassName(packageName, messageV3.getActivity());
            DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), intent.toUri(1));
        } else if (2 == messageV3.getClickType()) {
            Uri uri = Uri.parse(messageV3.getWebUrl());
            intent = new Intent(DecryptString.decryptString("8a4c43da34758b72ffa880840a12bd3ee5bd2ea4cbacf195457bd097136934bf"), uri);
            String uriPackageName = messageV3.getUriPackageName();
            if (!TextUtils.isEmpty(uriPackageName)) {
                intent.setPackage(uriPackageName);
                DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), 
                    DecryptString.decryptString("97ccb0ab550a075932d5354054fa0ee1cd2574fa6a90388cabce98e41a382232") + uriPackageName);
            }
        } else if (3 == messageV3.getClickType()) {
            intent = null;
            DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), 
                DecryptString.decryptString("98a1f57f1a4540827c18cc4fa6cbe934b46034f19826ca477f437a018d52348d"));
        }
        // Task info is attached as a JSON string only when there is an intent to carry it.
        if (intent != null) {
            String taskInfo = PushMessage.getInstance().findTask(messageV3.getTaskId()).buildInfo().toJsonString();
            intent.putExtra(DecryptString.decryptString("a705131cb880157d2a7eac222fad113f"), taskInfo);
        }
        return intent;
    }

    /**
     * Validation is delegated entirely to the base class authenticate, which gets the message and
     * its raw JSON.
     */
    @Override
    protected boolean isValidMessage(MessageV3 message, String jsonStr) {
        // 调用基类的authenticate方法
        return authenticate(message, jsonStr);
    }

    /**
     * 解析JSON字符串为MessageV3对象
     *
     * @param jsonStrExtra JSON格式的消息字符串
     * @return 解析后的MessageV3对象
     */
    private MessageV3 parseMessage(String jsonStrExtra) {
        return MessageParser.parse(jsonStrExtra);
    }

    /**
     * 启动点击Activity
     *
     * <p>根据消息内容构建并启动相应的Activity或打开URL。</p>
     *
     * @param messageV3 推送消息对象
     */
    private void startClickActivity(MessageV3 messageV3) {
        // The count for the message's package is reset to 0 before the intent is built, even if no
        // Activity ends up starting.
        PrefsHelper.saveCountInt(getContext(), messageV3.getPackageName(), 0);
        Intent intent = buildClickIntent(getContext(), messageV3);
        if (intent != null) {
            // Needed because the Activity is started from a Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
                String errorMsg = DecryptString.decryptString("d535c24b624824b1400fe707aac1a04f5d95596b9bb9b3203cab29fd8f79201c6621a9a658d9b45c5a935828a688f579") + e.getMessage();
                DebugLogger.e(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), errorMsg);
            }
        }
    }

    /**
     * 从Intent中解析消息
     *
     * <p>尝试从Intent中解析MessageV3或MPushMessage对象</p>
     *
     * @param intent 包含消息数据的Intent
     * @return 解析后的MessageV3对象
     */
    private MessageV3 parseFromIntent(Intent intent) {
        String logMsg = DecryptString.decryptString("ba6cf2a7dc61a3bfae30d0121e42c6bdcac5ada8c0f1b56f50dd18b6df4d4d18");
        String tag = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        String key = DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1");
        try {
            try {
                // A Parcelable MessageV3 is used directly when present. A null result, or an
                // Exception while reading, falls through to the serialized form below.
                MessageV3 messageV3 = intent.getParcelableExtra(key);
                if (messageV3 != null) {
                    return messageV3;
                }
            } catch (Exception e) {
                DebugLogger.e(tag, DecryptString.decryptString("5c7c209b2b0000a254b97f0ff76c806c8aefee9f9ec326af29cc75615126c258"));
            }
        } catch (Throwable t) {
            DebugLogger.e(tag, logMsg);
            MPushMessage pushMessage = (MPushMessage) intent.getSerializableExtra(key);
            MessageV3.parse(getTargetPackage(intent), getRegistrationId(intent), pushMessage.getTaskId(), pushMessage);
            throw t;
        }
        // 没有Parcelable格式时回退到MPushMessage序列化格式
        DebugLogger.e(tag, logMsg);
        MPushMessage pushMessage = (MPushMessage) intent.getSerializableExtra(key);
        // The serialized MPushMessage becomes a MessageV3 built from the intent's target package,
        // its registration id and the message's own task id.
        MessageV3 messageV3 = MessageV3.parse(getTargetPackage(intent), getRegistrationId(intent), pushMessage.getTaskId(), pushMessage);
        return messageV3;
    }

    @Override
    protected void onBeforeHandle(MessageV3 messageV3) {
        // When the message has no device id, the registration id from getRegistrationId(null) is
        // reported instead.
        PushRouter.reportShowEvent(getContext(), messageV3.getUploadDataPackageName(),
                TextUtils.isEmpty(messageV3.getDeviceId()) ? getRegistrationId(null) : messageV3.getDeviceId(), 
                messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
    }

    @Override
    protected void showNotification(MessageV3 message, MessageCallback callback) {
        if (message == null) return;
        // The target is opened before onClick, so the app callback runs after the start attempt.
        startClickActivity(message);

        if(!TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(message.getContent())){
            if (getCallback() != null) {
                getCallback().onClick(getContext(), MzPushMessage.fromMessageV3(message));
            }
        }
        saveNotificationData(message);
        reportAdvertisement(context, message);
    }

    @Override
    protected MessageV3 parseMessage(Intent intent) {
        DebugLogger.e(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), 
            DecryptString.decryptString("11789c2e2fae9966335d60bcb585c186cd2574fa6a90388cabce98e41a382232"));
        String jsonStrExtra = intent.getStringExtra(DecryptString.decryptString("bc1b43330925e62f3ffcfc056d3d01bb"));
        // A non-empty JSON string extra takes priority and is parsed by MessageParser. Only
        // otherwise is parseFromIntent used.
        if (!TextUtils.isEmpty(jsonStrExtra)) {
            return parseMessage(jsonStrExtra);
        }
        MessageV3 v3 = parseFromIntent(intent);
        return v3;
    }

    @Override
    public int getGroupType() {
        return 64;
    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),
                DecryptString.decryptString("6b3150aef0969ced7d7dac05357db337699f7d674ed52a6eb7507670d31882b65024ae6c27ada1ecb0de5ad026b04a7a"));
        String action = intent.getAction();
        // Accepted only when both the action and the push task id match the fixed values.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            String pushTaskId = getPushTaskId(intent);
            if (DecryptString.decryptString("f85e13f52666c8e2fb3a4b5bb7409f3e").equals(pushTaskId)) {
                return true;
            }
        }
        return false;
    }
}
