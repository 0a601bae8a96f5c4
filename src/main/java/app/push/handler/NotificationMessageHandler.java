/*
 * Turns notification push intents into MessageV3 objects and decides whether, how and when each
 * one is shown. canHandle selects intents, parseMessage builds the message, and isValidMessage and
 * shouldHandle filter it. getActionType picks a display mode and getNotificationParams picks a
 * style renderer. onMessageHandled schedules a deferred show with an AlarmManager alarm. These are
 * AbstractPushHandler hooks. Arrival and open events go to PushRouter in onBeforeHandle and
 * onMessageDone, and a click is re-sent as an explicit NotificationService intent through the
 * dispatcher.
 */
package app.push.handler;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.styleenum.BaseStyleModel;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.dispatch.PushRouter;
import dispatcher.MessageDispatcher;
import app.push.config.PushConfig;
import notification.BaseNotificationHandler;
import notification.DefaultStyle;
import app.push.callback.MessageCallback;
import notification.PurePictureStyle;
import push.notification.AndroidPicStyle;
import push.notification.AndroidTextStyle;
import push.notification.LargeIconHandler;
import push.notification.VideoNotificationHandler;
import flyme.ExpandablePicStyle;
import flyme.ExpandableStandardStyle;
import flyme.ExpandableTextStyle;
import push.strategy.StrategyManager;

public class NotificationMessageHandler extends AbstractPushHandler<MessageV3> {

    public NotificationMessageHandler(Context context, PushConfig config) {
        super(context, config);
    }

    @Override
    protected boolean isValidMessage(MessageV3 message, String appId) {
        // The && short-circuits, so isPackageAllowed, and with it any revoke report, runs only for
        // messages that pass authenticate.
        return authenticate(message, appId) && isPackageAllowed(getContext(), message);
    }

    /**
     * The strategy check applies only when the running app's package name equals one fixed name,
     * compared ignoring case; any other host allows every message. A refused message is reported
     * as a revoke event under the host's own package name, not under the upload package.
     */
    private boolean isPackageAllowed(Context context, MessageV3 messageV3) {
        boolean isAllowed = true;
        String currentPackageName = context.getPackageName();
        if (!DecryptString.decryptString("e999695ff3e4e94fe3dde24e71bf9566").equalsIgnoreCase(currentPackageName)) {
            return isAllowed;
        }
        // StrategyManager decides by the message's upload-data package, which can differ from the
        // package reported in the revoke event below.
        isAllowed = StrategyManager.getInstance().isAllowed(context, messageV3.getUploadDataPackageName());
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("1b0759dd579b3cc4c896f0e2f05b046d6e47a437f6e02fe7182b32995c200737cd2574fa6a90388cabce98e41a382232") + isAllowed);
        if (!isAllowed) {
            PushRouter.reportRevokeEvent(context, context.getPackageName(),
                    messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
        }
        return isAllowed;
    }

    @Override
    protected void showNotification(MessageV3 message, MessageCallback callback) {
        // Nothing is shown or broadcast when callback is null; the broadcast is sent only after
        // callback.show returns.
        if (callback != null) {
            callback.show(message);
            sendMessageBroadcast(message);
        }
    }

    @Override
    protected void onNotificationClick(MessageV3 message) {
        // Explicit service intent scoped to the message's package by both setPackage and
        // addCategory.
        Intent msgIntent = new Intent(getContext(), NotificationService.class);
        msgIntent.setPackage(message.getPackageName());
        msgIntent.addCategory(message.getPackageName());
        // Appending the current time to the data URI makes intents built in different milliseconds
        // unequal under Intent.filterEquals.
        msgIntent.setData(Uri.parse(DecryptString.decryptString("0e9eaf542d66b9d33d1738ae4e08e960") + System.currentTimeMillis()));
        msgIntent.putExtra(DecryptString.decryptString("cc37807eb0a39ccd1cc677f55990eb7d"), DecryptString.decryptString("a656f925e24d5ab1ed65ffe24fa3b90fcd2574fa6a90388cabce98e41a382232"));
        msgIntent.setAction(DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e"));
        msgIntent.putExtra(DecryptString.decryptString("90c83658a7ce98170e182ff35b587ab5f5073316cfcb97c65f216770405c4b7b0e964377c3a8822ad145eee3772d70f8"), message);
        msgIntent.putExtra(DecryptString.decryptString("a4048d9a52fa5ef3015c8eb4875fc4ac"), DecryptString.decryptString("a1655ca153671401bb27b63ca76e7f56de92484c84fe0fcc224a63d642675eb5"));
        // When the helper has no dispatcher, the click intent is dropped without any report.
        MessageDispatcher dispatcher = com.meizu.cloud.pushsdk.PushHelpers.of(getContext()).getDispatcher();
        if (dispatcher != null) {
            dispatcher.dispatch(msgIntent, message.getUploadDataPackageName());
        }
    }

    @Override
    protected boolean shouldHandle(MessageV3 message) {
        // An empty or null URI package skips the install check; only a named package that is not
        // installed blocks the message.
        String pkg = message.getUriPackageName();
        if (!TextUtils.isEmpty(pkg) && !MzSystemUtils.isPackageInstalled(getContext(), pkg)) {
            DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("d36def83ad530f5265df6be7931e7af392e409f61fc85bf059af488eb8b9aebe520e52d4a6ff6c0c4a3dd9f7171d77a4"));
            return false;
        }
        // On API level 31 and above, a message with click type 3 is not shown at all. It is
        // reported as opened at once, with no delay, and then rejected.
        if(Build.VERSION.SDK_INT >= 31 && message.getClickType() == 3){
            DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("637e2702502c2e13be141d3cc6c28c6008921b01afe1d87e4b9c7e180cac80c544f420daa72bf7d82a8cc5921c2fed65cfa8e26de19df045c976d440492a8287"));
            PushRouter.reportOpenEvent(getContext(), message.getUploadDataPackageName(), message.getDeviceId(), message.getTaskId(), message.getSeqId(), message.getPushTimestamp());
            return false;
        }
        return true;
    }

    @Override
    protected void onMessageDone(MessageV3 message) {
        // The open event is delayed by the message's getDelayedReportMillis value, as is the
        // arrival event in onBeforeHandle.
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
        // Reported before handling, so an arrival event goes out even for messages that later fail
        // validation or shouldHandle, if the base class calls this first.
        PushRouter.reportArriveEventDelayed(getContext(),
                message.getUploadDataPackageName(),
                message.getDeviceId(),
                message.getTaskId(),
                message.getSeqId(),
                message.getPushTimestamp(),
                message.getDelayedReportMillis());
    }

    @Override
    protected MessageCallback getNotificationParams(MessageV3 message) {
        // The click package from the self-defined JSON may be null. onUpdateNotificationBuilder
        // runs before a style is chosen, so every renderer receives the builder with the app's
        // changes already applied.
        PushNotificationBuilder builder = new PushNotificationBuilder(getContext());
        builder.setClickPackageName(getSelfDefineValue(message));
        getCallback().onUpdateNotificationBuilder(builder);
        BaseNotificationHandler styleNotify = null;
        // The branch is chosen by base style, then by inner layout. FLYME and ANDROID map the
        // standard, text and picture layouts to different renderers, and both use
        // VideoNotificationHandler for video. PURE_PICTURE ignores the inner layout.
        if (null != message.getNotificationStyle()) {
            int style = message.getNotificationStyle().getBaseStyle();
            
            if (BaseStyleModel.FLYME.getCode() == style) {
                int inner = message.getNotificationStyle().getInnerStyle();

                /** 如果是扩展标准样式 */
                if (InnerStyleLayout.EXPANDABLE_STANDARD.getCode() == inner) {
                    /** 扩展标准样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("8c4d506c6a6730a40d2c402f2a835d8d99ed470ff1f7dbd39c6fa5fa8a0826004b91dc0ba0f19156f2b056470f6d8ff5cd0868e7d661d1de67840f0d1d5f7654"));
                    styleNotify = new ExpandableStandardStyle(getContext(), builder);
                    /** 如果是扩展文本样式 */
                } else if (InnerStyleLayout.EXPANDABLE_TEXT.getCode() == inner) {
                    /** 扩展文本样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("8c4d506c6a6730a40d2c402f2a835d8d99ed470ff1f7dbd39c6fa5fa8a0826006c88e16773379ff2ae5db2247779359c"));
                    styleNotify = new ExpandableTextStyle(getContext(), builder);
                    /** 如果是扩展图片样式 */
                } else if (InnerStyleLayout.EXPANDABLE_PIC.getCode() == inner) {
                    /** 扩展图片样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("8c4d506c6a6730a40d2c402f2a835d8d99ed470ff1f7dbd39c6fa5fa8a0826008ec57438df3c152b63e3521b2485d8369f7c8a8415d8e9fd18ae9fb45bf506a7"));
                    styleNotify = new ExpandablePicStyle(getContext(), builder);
                    /** 如果是视频样式 */
                } else if (InnerStyleLayout.EXPANDABLE_VIDEO.getCode() == inner) {
                    /** 扩展视频样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("4e2a6be139897631ad7d535f3496167309e531cf861b584bbf58c9a2fb76414f"));
                    styleNotify = new VideoNotificationHandler(getContext(), builder);
                }
            } else if (BaseStyleModel.PURE_PICTURE.getCode() == style) {
                /** 扩展纯图片样式 */
                styleNotify = new PurePictureStyle(getContext(), builder);
                DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("217a9f190769712fcb704a64a2bf7e126830670587f1f0471d723d51375a0b77"));
            } else if (BaseStyleModel.ANDROID.getCode() == style) {
                int inner = message.getNotificationStyle().getInnerStyle();

                /** 如果是扩展标准样式 */
                if (InnerStyleLayout.EXPANDABLE_STANDARD.getCode() == inner) {
                    /** 扩展标准样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("94125d79e21d6b15ef7d66e81b0af3b399ed470ff1f7dbd39c6fa5fa8a0826004b91dc0ba0f19156f2b056470f6d8ff5cd0868e7d661d1de67840f0d1d5f7654"));
                    styleNotify = new LargeIconHandler(getContext(), builder);
                    /** 如果是扩展文本样式 */
                } else if (InnerStyleLayout.EXPANDABLE_TEXT.getCode() == inner) {
                    /** 扩展文本样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("94125d79e21d6b15ef7d66e81b0af3b399ed470ff1f7dbd39c6fa5fa8a0826006c88e16773379ff2ae5db2247779359c"));
                    styleNotify = new AndroidTextStyle(getContext(), builder);
                    /** 如果是扩展图片样式 */
                } else if (InnerStyleLayout.EXPANDABLE_PIC.getCode() == inner) {
                    /** 扩展图片样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("94125d79e21d6b15ef7d66e81b0af3b399ed470ff1f7dbd39c6fa5fa8a0826008ec57438df3c152b63e3521b2485d8369f7c8a8415d8e9fd18ae9fb45bf506a7"));
                    styleNotify = new AndroidPicStyle(getContext(), builder);
                    /** 如果是视频样式 */
                } else if (InnerStyleLayout.EXPANDABLE_VIDEO.getCode() == inner) {
                    /** 扩展视频样式 */
                    DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("4e2a6be139897631ad7d535f3496167309e531cf861b584bbf58c9a2fb76414f"));
                    styleNotify = new VideoNotificationHandler(getContext(), builder);
                }
            }
        }

        // DefaultStyle covers a missing style, an unknown base style and an unmatched inner
        // layout, so this method never returns null.
        if (null == styleNotify) {
            DebugLogger.e(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("db791357f3957f0aa529a75dec1d7bdfd7a2867411aef959b3a9becbab12e60b"));
            styleNotify = new DefaultStyle(getContext(), builder);
        }
        return styleNotify;
    }

    /** 选择通知的展示方式 */
    @Override
    protected int getActionType(MessageV3 message) {
        // Modes: 0 plain, 4 bright-remind with the screen off, 5 ad install package present, and
        // 1, 2 or 3 from the time display window. Mode 4 returns before the ad and time checks
        // run.
        int displayMode = 0;
        if (message.getBrightRemindSetting() != null &&
                message.getBrightRemindSetting().getIsBrightRemind()) {
            // When bright-remind is on but the screen is interactive, the method falls through to
            // the ad and time checks.
            if (!MzSystemUtils.isInteractive(getContext())) {
                return 4;
            }
        }

        // An ad install package takes precedence over any time display setting. The notify event
        // is reported under the ad package, not under the upload package.
        if (null != message.getAdvertisementOption()
                && !TextUtils.isEmpty(message.getAdvertisementOption().getAdInstallPackage())) {
            /** 展现方式 */
            displayMode = 5;

            PushRouter.reportNotifyEvent(getContext(),
                    message.getAdvertisementOption().getAdInstallPackage(),
                    message.getDeviceId(),
                    message.getTaskId(),
                    message.getSeqId(),
                    message.getPushTimestamp());

        } else if (null != message.getTimeDisplaySetting() && message.getTimeDisplaySetting().isTimeDisplay()) {

            // The times are millisecond strings parsed with Long.valueOf; a non-numeric value
            // throws NumberFormatException. For start 1000 and end 2000: now 2500 gives 1, now
            // 1500 or 2000 gives 2, and now 1000 or 500 gives 3, because both comparisons are
            // strict.
            if (System.currentTimeMillis() > Long.valueOf(message.getTimeDisplaySetting().getEndShowTime())) {

                /** 已过展示结束时间 */
                displayMode = 1;
                // Each time branch reports one push event, with code 2200, 2201 or 2202 for modes
                // 1, 2 and 3.
                PushRouter.reportPushEvent(getContext(), DecryptString.decryptString("d238e2d3d8d1c5599cf6465c87ae18917dd87b885805c6b97146bfe2b9828f64"), 2200,
                        message.getTaskId(), message.getDeviceId());


            } else if (System.currentTimeMillis() > Long.valueOf(message.getTimeDisplaySetting().getStartShowTime())) {

                /** 可以展现通知 */
                displayMode = 2;
                PushRouter.reportPushEvent(getContext(), DecryptString.decryptString("d238e2d3d8d1c5599cf6465c87ae18910e0dfbbb7421fa6a0a02e2a824dab6a9"), 2201,
                        message.getTaskId(), message.getDeviceId());

            } else {

                /** 未到展示开始时间,延期展示 */
                displayMode = 3;

                PushRouter.reportPushEvent(getContext(), DecryptString.decryptString("d238e2d3d8d1c5599cf6465c87ae1891f730446eee5572eaa962d3d667d003e8"), 2202,
                        message.getTaskId(), message.getDeviceId());
            }

        }

        return displayMode;
    }

    /** 延时展示 */
    @SuppressLint("MissingPermission")
    @Override
    protected void onMessageHandled(MessageV3 message) {
        // Builds the same kind of NotificationService intent as onNotificationClick, but with a
        // different message extra key and a different value for the last extra, and delivers it by
        // alarm instead of by the dispatcher.
        AlarmManager alm = (AlarmManager) getContext().getSystemService(DecryptString.decryptString("96e237b32f1980a7e4b42d291f5c31d8"));

        Intent msgIntent = new Intent(getContext(), NotificationService.class);
        msgIntent.setPackage(message.getPackageName());
        msgIntent.addCategory(message.getPackageName());
        msgIntent.setData(Uri.parse(DecryptString.decryptString("0e9eaf542d66b9d33d1738ae4e08e960") + System.currentTimeMillis()));
        msgIntent.putExtra(DecryptString.decryptString("cc37807eb0a39ccd1cc677f55990eb7d"), DecryptString.decryptString("a656f925e24d5ab1ed65ffe24fa3b90fcd2574fa6a90388cabce98e41a382232"));
        msgIntent.setAction(DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e"));
        msgIntent.putExtra(DecryptString.decryptString("09a0f839994b13742c95990adf8bc82379d9305318ab47f2c9268a9da7e4d605e7881631f18c79ef10c4521e35431cf2"), message);
        msgIntent.putExtra(DecryptString.decryptString("a4048d9a52fa5ef3015c8eb4875fc4ac"), DecryptString.decryptString("477a7f71102bf9430701af217fcfbfe41327d655b00f71e1cb57ed3bc0e2a8d0"));

        // FLAG_IMMUTABLE is always set; FLAG_ONE_SHOT is added only when
        // isSupportSetDrawableSmallIcon() is false. With request code 0 fixed, the timestamped
        // data URI keeps each PendingIntent distinct, so a new alarm does not reuse an earlier
        // one.
        int flag = MinSdkChecker.isSupportSetDrawableSmallIcon() ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pi = PendingIntent.getService(getContext(), 0, msgIntent, flag);

        // Relies on the message carrying a time display setting with a numeric start time; both
        // are read here without a null check.
        String startShowTime = message.getTimeDisplaySetting().getStartShowTime();
        String time = null;

        // The formatted time is used only in the log line below.
        if (!TextUtils.isEmpty(startShowTime)) {
            SimpleDateFormat formatter = new SimpleDateFormat(DecryptString.decryptString("157e25320619db8b2687e94430e39d3fda20af78f3e27b3ee8d887acd2ce39ea"));
            time = formatter.format(new Date(Long.valueOf(startShowTime)));
        }

        // Delay is start time minus now. For example, a start time 90000 ms ahead gives 90000 and
        // logs 90 seconds. A start time already past gives a negative delay, and AlarmManager
        // fires alarms set in the past right away.
        long delayMillis = (Long.valueOf(startShowTime)) - System.currentTimeMillis();

        String logDelayMillis = DecryptString.decryptString("c296f736aa6ea13fd0f7e6c8ee84b228") + delayMillis / 1000 + DecryptString.decryptString("c4cef262338df7fdb233d4443db2723269abdf606ce0157035f1b24a41b43ef4f6a6d0bf47ae38f8f29451ce1e438982") + time;
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), logDelayMillis);

        if (alm != null) {
            DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("637411e4f029aed88d986d45fa9c203cc91cbab3e1940405dc8191f941ae65632d80720e84688d772967c6be2a1f68e8cd2574fa6a90388cabce98e41a382232"));
            // The wall-clock delay is added to elapsedRealtime because ELAPSED_REALTIME_WAKEUP
            // counts from boot; this alarm type also wakes the device.
            alm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pi);
        } else if (alm != null) {
            DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("637411e4f029aed88d986d45fa9c203c8b11fd0138eb7361ced41ca4ab95cf39abe29e5b395a32e5b12889cc5a7a56cd"));
            alm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pi);
        }
    }

    /** 获取自定义字段 */
    private String getSelfDefineValue(MessageV3 message) {
        // The result is the value of one fixed key in the self-defined JSON. It is null when that
        // content is empty, is not valid JSON, or lacks the key, because getString throws
        // JSONException for a missing key.
        String clickContent = MzPushMessage.fromMessageV3(message).getSelfDefineContentString();
        String clickPackage = null;
        if (!TextUtils.isEmpty(clickContent)) {
            JSONObject clickJson = null;
            try {
                clickJson = new JSONObject(clickContent);
                clickPackage = clickJson.getString(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad"));
            } catch (JSONException e) {
                DebugLogger.e(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("b88c3fff008df1c1db00ef7d2da8524e3de8f8e21eebd4b451df7ceac07235b3"));
            }
        }
        return clickPackage;
    }


    @Override
    protected MessageV3 parseMessage(Intent intent) {
        // The task id decides which of two string extras supplies the content; every other field
        // comes from the intent through base-class getters.
        String type = getPushTaskId(intent);
        String content;
        if (DecryptString.decryptString("d06ccce286692b91ea14eb82df4211eed47e15ef87d8b5af0aa785c8c0fbe859").equals(type)) {
            content = intent.getStringExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
        } else {
            content = intent.getStringExtra(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23"));
        }
        return MessageV3.parse(getContext().getPackageName(), getTargetPackage(intent), getRequestId(intent), getRegistrationId(intent), getPushContent(intent), getPushId(intent), content, getPushFlag(intent), getTimestamp(intent));
    }

    @Override
    public int getGroupType() {
        // Value 4 sets this handler apart from the click handler (2) and the pass-through handler
        // (16).
        return 4;
    }

    @Override
    public boolean canHandle(Intent intent) {
        DebugLogger.i(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("e106fc92dfe1d74ac6c27517de22cb1d57c9a6d8e9d2028941af3f99c3a014c5"));
        // A handleSwitch rejection for group 0 and the target package stops the check before
        // either acceptance path is tried.
        if (!handleSwitch(0, getTargetPackage(intent))) {
            return false;
        }

        final String action = intent.getAction();
        // First path: the fixed action together with a fixed task-id marker, the same marker
        // parseMessage tests.
        if (DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e").equals(action)) {
            String type = getPushTaskId(intent);
            if (DecryptString.decryptString("d06ccce286692b91ea14eb82df4211eed47e15ef87d8b5af0aa785c8c0fbe859").equals(type)) {
                return true;
            }
        }
        // Second path: no task id at all, and a non-empty content extra that isTargetPackage
        // accepts. The action is not checked on this path.
        if (TextUtils.isEmpty(getPushTaskId(intent))) {
            String content = intent.getStringExtra(DecryptString.decryptString("58974029dbf580305c448bca74cc4c23"));
            if (!TextUtils.isEmpty(content)) {
                if (isTargetPackage(content)) {
                    DebugLogger.e(DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("642483b5a5d7f7fb7f953359b945ad361ad8e3c990fba4ffe41442330a3d5439"));
                    return true;
                }
            }
        }

        return false;
    }
}
