/*
 * Provides a generic base for push-message handlers: handleIntent checks an incoming Intent, has
 * the subclass parse it into a message of type T, reads an action type, and for action types 0 and
 * 2 (when shouldHandle agrees) shows a notification and then calls onMessageDone. Subclasses
 * supply parsing and display, and may override the no-op hooks and the default predicates that
 * return true. Shared helpers read Intent extras, cache notification keys through
 * NotificationCache, and forward messages to the PushConfig callback or by broadcast. authenticate
 * checks a MessageV3 signature against a stored key first, then against a freshly fetched token.
 */
package app.push.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushHelpers;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.model.NotifyInfo;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

import account.AccountInfo;
import app.push.callback.MessageCallback;
import core.MessageSerializer;
import app.push.config.PushConfig;
import core.PushHandler;
import net.HttpDownloader;
import notifycache.NotificationCache;
import response.ApiResult;
import app.push.dispatch.PrefsHelper;
import app.push.dispatch.RsaDecryptor;
import signature.SignatureUtils;
import tracking.AppActiveTracker;

/**
 * T is the subclass's parsed message type; nothing here inspects it beyond passing it between the
 * hooks and concatenating it into a log line.
 */
public abstract class AbstractPushHandler<T> implements PushHandler {

    /**
     * Set once in the constructor from context.getApplicationContext(), so the handler never keeps
     * the caller's own Context; getContext and sendMessageBroadcast read it.
     */
    private Context appContext;  // application context only
    /**
     * The PushConfig passed to the constructor, stored without a null check and exposed by
     * getCallback; sendMessageBroadcast calls its onMessageArrived when
     * MinSdkChecker.isSupportSetDrawableSmallIcon() is false.
     */
    private PushConfig callback;
    /**
     * Maps a group-type value to a name used only in the log line at the start of handleIntent.
     */
    private SparseArray<String> typeNames;


    /**
     * A null context throws IllegalArgumentException before any field is set; the config argument
     * is not checked.
     */
    protected AbstractPushHandler(Context context, PushConfig config) {
        if (context == null) {
            throw new IllegalArgumentException( DecryptString.decryptString("daed7ec83cc667bfdfdc8a3638ec6bd1565d949d682fa32042bf650a15aa28d1"));
        }
        appContext = context.getApplicationContext();
        callback = config;
        typeNames = new SparseArray<String>();  // group type -> name
        // Every key is a single bit, from 2 (2^1) up to 1048576 (2^20), twenty entries in all,
        // filled once here and not changed afterwards.
        typeNames.put(2, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a5a7ee744a697fabd2e69ab6aa3fb75bf7"));
        typeNames.put(4, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a527bc03ea107908296b82ddce02024e3f"));
        typeNames.put(16, DecryptString.decryptString("f2527a82196b2218ccadcdf42c08875860a4de286e57c4182bfa35272a3e506d"));
        typeNames.put(32, DecryptString.decryptString("d22e89662346a1608ae3871f5ec38927308d012bd90c850d8c2f1c497258994b"));
        typeNames.put(8, DecryptString.decryptString("b18a6114666c3086e4964ff6751805503eeff1dc340027506fe0f2c1be538308"));
        typeNames.put(64, DecryptString.decryptString("7459b6892c01819e72122306c17d7bd8c005c493f4e9208989e7db188e921b30"));
        typeNames.put(128, DecryptString.decryptString("7459b6892c01819e72122306c17d7bd8f9e4b06316e66cd84da6c5aa678f135fcd2574fa6a90388cabce98e41a382232"));
        typeNames.put(256, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a5f11587790c2bd62e3454558676a32a02"));
        typeNames.put(512, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a5c7270d53c48eaec488aac2ce2517d855262075fe4d2896ec134ddf210f9ec5c4"));
        typeNames.put(2048, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a5679387aab787f0f7b17f8478e62c0467cd2574fa6a90388cabce98e41a382232"));
        typeNames.put(1024, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a5512fd646736feaf56e11ce137c74f80eed7e7255bbd77e9857f13e5a2c9ac152"));
        typeNames.put(4096, DecryptString.decryptString("cded5e451ad6ae7841bc29f03930a3a5f4b75ffd7e6e37a7ec62cb1ca6c9f3c9262075fe4d2896ec134ddf210f9ec5c4"));
        typeNames.put(8192, DecryptString.decryptString("21f07012993e6c49fc71ebf5755b805d1425e308fbd47d716e164fb4358d88caabde05ef1cd63f42703704f96c2b89e6"));
        typeNames.put(16384, DecryptString.decryptString("b3888ab0ed06a834dc471fcca7596601b88d6c98ae9e2125bff3a5ea23458bfc1630108aa1175cf2ac9b16a4ffa0537e"));
        typeNames.put(32768, DecryptString.decryptString("7459b6892c01819e72122306c17d7bd833068ce8ea1ff9b49445afcbb091f34a"));
        typeNames.put(65536, DecryptString.decryptString("87383ed159ccab876cbf8cc5288af17a2111442d51a90dcc27a4e35daaf5da6d"));
        typeNames.put(131072, DecryptString.decryptString("7459b6892c01819e72122306c17d7bd865244eac5408730c32fc310bc8f5722fc5f073814a58c76da4715260348736e7"));
        typeNames.put(262144, DecryptString.decryptString("7459b6892c01819e72122306c17d7bd8a6cf35ea7a497aaafe73c7cf20c76e64f3f126335645573cfe4481e8da49f3e4"));
        typeNames.put(524288, DecryptString.decryptString("3830f8eab015b7074fc5152dedf437bee698484534e790a276f340ef0f8d6e53cd2574fa6a90388cabce98e41a382232"));
        typeNames.put(1048576, DecryptString.decryptString("7459b6892c01819e72122306c17d7bd81de17e8d0728e47964b94b03ab10f85a"));
    }

    /**
     * SparseArray.get returns null for a groupType without an entry, such as 1 or 3, and
     * handleIntent's string concatenation then logs the text null.
     */
    private String getTypeName(int groupType) {
        return typeNames.get(groupType);
    }

    /** Reflective check for the package; treated as supported when the call fails. */
    public static boolean isSupportedPackage(Context context, String appId) {
        // Looks up a class and its static method taking (Context, String) by reflection and
        // invokes it with a null receiver. The result is cast to Boolean and unboxed, so any
        // failure along the way, including a null result, lands in the catch.
        try {
            Class<?> cls = Class.forName( DecryptString.decryptString("dd69d8fe5bf627039d17e7c8a14aa8e30f7994a3219016e8d2544608e1b796ea3622ea525b740e181f6c551c223e03ba"));
            Method method = cls.getDeclaredMethod( DecryptString.decryptString("ceec3a879e9a38f3e1431902daf5dc61cd2574fa6a90388cabce98e41a382232"), new Class[]{Context.class, String.class});
            Object invoke = method.invoke(null, context, appId);
            return (Boolean) invoke;
        } catch (Exception e) {
            String msg = DecryptString.decryptString("97aac505cc2c0fbe9ecab99ca1c0b83b6621a9a658d9b45c5a935828a688f579");
            DebugLogger.e( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), msg + e.getMessage());
            // Returning true on failure means sendMessageBroadcast still sends its broadcast when
            // the check cannot be run.
            return true;
        }
    }

    /**
     * Decrypts sign with RsaDecryptor, using appKey as the public key, and hands the result plus
     * the message to SignatureUtils.verify. A null or empty appKey returns false at once without
     * decrypting, which covers both an unset saved key and a token fetch that came back empty
     * twice.
     */
    private boolean verifySignature(String appKey, MessageV3 msg, String sign) {
        if (TextUtils.isEmpty(appKey)) {
            DebugLogger.e( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),  DecryptString.decryptString("bb1815f1ef3b9980b92861fd3d90c7b98f804d74d844601e7fd5a37b8b7005e3ae7d55d0c0de3a2447d58797c5d82783"));
            return false;
        }
        final String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        String realSign = RsaDecryptor.decryptWithPublicKey(appKey, sign);
        DebugLogger.i(TAG, DecryptString.decryptString("9e631a38fe482745efbded3a9ef4e501") + realSign);
        boolean verified = SignatureUtils.verify(realSign, msg);
        DebugLogger.i(TAG,  DecryptString.decryptString("47ceb58c2ea7f8fc3dd45c71ab85bbec2e540f30b0941a22a6b2a025ec209346") + verified);
        return verified;
    }

    private boolean checkAuthority(String appKey, MessageV3 msg, String invalidKeyVar) {
        final String TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        if (!TextUtils.isEmpty(appKey)) {
            DebugLogger.i(TAG,  DecryptString.decryptString("1e1b6e91784f1727f5ea980d76343b8657ff88b1f88e178e5fb0db12e241a49e"));
            return false;
        } else if (!DecryptString.decryptString("f85e13f52666c8e2fb3a4b5bb7409f3e").equals(invalidKeyVar)) {
            DebugLogger.i(TAG,  DecryptString.decryptString("30d262e5c95bc873d267f7a7f2c27766270e5590f4e8db356b656233f81004ea"));
            return false;
        } else if (PrefsHelper.isSuffixedEnabled(getContext(), msg.getPackageName())) {
            PrefsHelper.saveFlag(getContext(), msg.getPackageName(), false);
            return true;
        }
        DebugLogger.i(TAG,  DecryptString.decryptString("7d0ebe9eea39dae9b3cd10f3b06e096a73bc8334eb1e85a44b73c6b358fa12d0"));
        return false;
    }

    // fetch the token, retrying once if it comes back empty
    private String fetchValidToken() {
        String token = null;
        // Makes at most two calls to fetchToken and stops at the first non-empty result. After two
        // empty replies it returns the second value as is, and verifySignature then rejects it.
        for (int i = 0; i < 2; i++) {
            token = fetchToken();
            if (!TextUtils.isEmpty(token)) {
                break;
            }
        }
        return token;
    }

    /**
     * Returns null when the extra is absent. handleIntent passes the value unchanged to
     * isValidMessage.
     */
    protected String getPushTaskId(Intent ipt) {
        return ipt.getStringExtra( DecryptString.decryptString("a4048d9a52fa5ef3015c8eb4875fc4ac"));
    }

    /**
     * The default supplies no parameters, so showNotification receives null unless a subclass
     * overrides this.
     */
    protected MessageCallback getNotificationParams(T msgIt) {
        return null;
    }

    /**
     * The default 0 sends every message down handleIntent's callback-and-notify branch unless a
     * subclass overrides it.
     */
    protected int getActionType(T msgIt) {
        return 0;
    }

    /**
     * 解析消息
     */
    protected abstract T parseMessage(Intent ipt);

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one makes the method return this app's
     * own package name.
     */
    protected String getTargetPackage(Intent ipt) {
        String pkg = ipt.getStringExtra( DecryptString.decryptString("09a0f839994b13742c95990adf8bc823b80353eb35b8bf9f091fc4535ddd7dd0de8e1c85a771dd627a2071a3c44480ce"));
        if (TextUtils.isEmpty(pkg)) {
            pkg = getContext().getPackageName();  // fallback: own package
        }
        return pkg;
    }

    /**
     * Hook run only for action type 3, before shouldHandle is evaluated.
     */
    protected void onMessageHandled(T msgIt) {}

    /**
     * The raw extra is logged before the fallback, so a missing id logs as null. An empty id is
     * then replaced by the current time in whole seconds; for example, 12345678 ms becomes
     * "12345".
     */
    protected String getRequestId(Intent ipt) {
        String requestId = ipt.getStringExtra( DecryptString.decryptString("5f119136ca97bad6f2f2c53e9a8eb287f31f1e24b56964f91214f582c8d66288"));
        String logStr =  DecryptString.decryptString("a32d33b853d4cefcbe1437eb02c71402b8ff32a3cb7466f94e35a6bf3aa800e9b5d53fc57041752a32701e21d7c69863") + requestId;
        DebugLogger.i( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), logStr);
        if (TextUtils.isEmpty(requestId)) {
            requestId = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return requestId;
    }

    /**
     * Returns the raw string extra, or null when it is absent; unlike getRequestId, there is no
     * fallback.
     */
    protected String getPushId(Intent ipt) {
        return ipt.getStringExtra( DecryptString.decryptString("09a0f839994b13742c95990adf8bc82337853d793e0ddf0217a1d43dacde901f"));
    }

    /**
     * Returns the raw content string, or null, without parsing it; parseInnerValue and
     * isTargetPackage are the JSON readers for such content.
     */
    protected String getPushContent(Intent ipt) {
        return ipt.getStringExtra( DecryptString.decryptString("5f119136ca97bad6f2f2c53e9a8eb287ced1c859040100fc469a66ba540a021f"));
    }

    /**
     * A missing extra defaults to false, and the value is logged before it is returned.
     */
    protected boolean getPushFlag(Intent ipt) {
        boolean push = ipt.getBooleanExtra( DecryptString.decryptString("f5342ecd1b6aed761580b540d04644a8bf52372e7cf5562c4d3ca52f79518750"), false);
        DebugLogger.i( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),  DecryptString.decryptString("5d37dc280346e6b1a30012062d1264634cc6cbe5dabc757f74c59908d1f13380b5d53fc57041752a32701e21d7c69863") + push);
        return push;
    }

    /**
     * Returns false when canHandle rejects the Intent or isValidMessage rejects the parsed
     * message. Otherwise it returns whether the action type asked for a callback, whether or not a
     * notification was shown.
     */
    @Override
    public boolean handleIntent(Intent ipt) {
        if (!canHandle(ipt)) return false;  // validate intent
        String LOG_TAG = DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        DebugLogger.i(LOG_TAG, DecryptString.decryptString("73a7de76b1dd3a498c3bb8cc92ebb5d6dd90cff350f6bb5ff39b27ce25b3f98f") + getTypeName(getGroupType()));
        T msgIt = parseMessage(ipt);  // parse message
        // isValidMessage receives the extra read by getPushTaskId; its default accepts everything,
        // including a null parse result.
        if (!isValidMessage(msgIt, getPushTaskId(ipt))) {
            DebugLogger.e(LOG_TAG,  DecryptString.decryptString("376f82117fcc3ce91ccb938f5fb5cdded0ba9aefa88aaa33c4d473294e19611e"));
            return false;
        }
        DebugLogger.i(LOG_TAG, DecryptString.decryptString("10eae9322f32e7ccc1cce2bde66377649cf19396aee8a9adce67543967b3fc9c") + msgIt);
        // onBeforeHandle runs once for each message that passes validation, always before the
        // action switch.
        onBeforeHandle(msgIt);
        boolean shouldCallback = false;
        boolean showNotification = false;
        // Types 0 and 2 set both flags and are the only types that can lead to a notification.
        // Types 3 and 4 run their hook and set only shouldCallback. Types 1, 5 and any other value
        // set neither. For example, type 4 calls onNotificationClick and makes handleIntent return
        // true, but shows nothing.
        switch (getActionType(msgIt)) {
            case 0:
                DebugLogger.i(LOG_TAG, DecryptString.decryptString("1672d2750a4a0fbb02f295d31a3be15ac9812cb4b49e0bbe1d2345203b6f3e29466b08f270cfbc5502ffc31c7a61b5edcd2574fa6a90388cabce98e41a382232"));
                shouldCallback = true;
                showNotification = true;
                break;
            case 1:
                DebugLogger.i(LOG_TAG,  DecryptString.decryptString("d6b524feb062202d22476633f8024d0d68037392cc9d9f3e5b712cf3f425504c58974029dbf580305c448bca74cc4c23"));
                break;
            case 2:
                DebugLogger.i(LOG_TAG,  DecryptString.decryptString("498dae511ca87c24a6d3d2a98f418172fb11f3a72bcb24da67e18efaaf3fa18302ad8f6b3ca5096fabd03305556faf0a"));
                shouldCallback = true;
                showNotification = true;
                break;
            case 3:
                DebugLogger.i(LOG_TAG,  DecryptString.decryptString("d238e2d3d8d1c5599cf6465c87ae18911327d655b00f71e1cb57ed3bc0e2a8d0"));
                onMessageHandled(msgIt);
                shouldCallback = true;
                break;
            case 4:
                DebugLogger.i(LOG_TAG,  DecryptString.decryptString("eb957d2e85b45c60ebfc7ad99197242c0097d3a02985a4a0a00e92f25dd0ee00"));
                onNotificationClick(msgIt);
                shouldCallback = true;
                break;
            case 5:
                DebugLogger.i(LOG_TAG,  DecryptString.decryptString("ec6622df158ab6a091427437043ce75abdebb705cacdb050807c4c4ac06d5751"));
                break;
        }
        // shouldHandle is evaluated for every action type, even when neither flag is set, so an
        // override runs for every valid message.
        boolean shouldHandle = shouldHandle(msgIt);
        DebugLogger.i(LOG_TAG,  DecryptString.decryptString("bc16cbccafffd9b15015d554b496858f56436b880f4135723e0cf933bb4f9312") + shouldHandle);
        // All three conditions must hold, so onMessageDone runs only right after showNotification
        // and only for types 0 and 2.
        if (shouldCallback && showNotification && shouldHandle) {
            showNotification(msgIt, getNotificationParams(msgIt));       // 显示通知
            onMessageDone(msgIt);
            DebugLogger.i(LOG_TAG,  DecryptString.decryptString("dd2abf117de4b5ea56537e460f9d5d9856436b880f4135723e0cf933bb4f9312"));
        }
        return shouldCallback;
    }

    /**
     * Reads a string field of a nested JSON object. Invalid JSON or a missing nested object throws
     * inside the try and is logged. A missing or empty field skips the return. All of these cases
     * end in "", so callers cannot tell them apart.
     */
    public String parseInnerValue(String msgContent) {
        final String VALUE_KEY =  DecryptString.decryptString("b2a8d1f22ed140cb677a151849e1cf82");
        final String OBJECT_KEY =  DecryptString.decryptString("1bd83a74fbc3bd612a22b7e49d4717a4");
        try {
            JSONObject msgObj = new JSONObject(msgContent);
            JSONObject innerObj = msgObj.getJSONObject(OBJECT_KEY);
            if (innerObj.has(VALUE_KEY) && !TextUtils.isEmpty(innerObj.getString(VALUE_KEY))) {
                return innerObj.getString(VALUE_KEY);
            }
        } catch (Exception e) {
            DebugLogger.e( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),  DecryptString.decryptString("fb441041e0c69e819c9c2db0918797ac29ad44ade348f1bc87919cb179909bb5"));
        }
        return "";
    }

    protected void reportAdvertisement(Context context, MessageV3 msg) {
        // Tracking needs a non-empty ad package. A null tracker or a null result from
        // NotifyInfo.from() skips it without any log.
        if (msg.getAdvertisementOption() != null && !TextUtils.isEmpty(msg.getAdvertisementOption().getAdPackage())) {
            // Tracking runs only under the same advertisement condition that makes
            // sendMessageBroadcast return early.
            AppActiveTracker appActiveTracker = PushHelpers.of(context).getCacheManager();
            if (appActiveTracker != null) {
                NotifyInfo notifyMsg = NotifyInfo.from(msg);
                if (notifyMsg != null) {
                    appActiveTracker.track(notifyMsg.getNotifyId());
                }
            }
        }
    }

    /**
     * 缓存通知所需要的数据
     */
    protected void saveNotificationData(MessageV3 msg) {
        // This uses the same small-icon check as sendMessageBroadcast. Both paths store through
        // NotificationCache, preferring getNotifyKey() when it is non-empty and otherwise saving
        // getNotifyId() through the fallback call.
        if (!MinSdkChecker.isSupportSetDrawableSmallIcon()) {
            // cacheNotificationData performs the same save as the branch below; it differs only in
            // its log text and in logging at info rather than error level.
            cacheNotificationData(msg);
        } else {
            NotifyInfo notifyMsg = NotifyInfo.from(msg);
            if (notifyMsg != null) {
                String logStr =  DecryptString.decryptString("5c23609d8bfcdda35b99a632604ee68fcd2574fa6a90388cabce98e41a382232") + notifyMsg.getNotifyId()
                        + DecryptString.decryptString("0370dcc158d826e2432365eca22c7e1e") + notifyMsg.getNotifyKey();
                DebugLogger.e( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), logStr);
                if (!TextUtils.isEmpty(notifyMsg.getNotifyKey())) {
                    NotificationCache.getInstance(getContext()).save(msg.getUploadDataPackageName(), notifyMsg.getNotifyKey());
                } else {
                    NotificationCache.getInstance(getContext()).saveFallback(msg.getUploadDataPackageName(), notifyMsg.getNotifyId());
                }
            }
        }
    }

    /**
     * Hook run only for action type 4, before shouldHandle is evaluated.
     */
    protected void onNotificationClick(T msgIt) {}

    /**
     * 显示通知
     */
    protected abstract void showNotification(T msgIt, MessageCallback callback);

    /**
     * Mode 0 checks compatId with PrefsHelper.isFlagByKeyEnabled and mode 1 with isEnabledById.
     * Any other value skips both lookups and keeps the default true. For example, breakGroupByName
     * 7 logs with the second suffix, because it is not 0, and returns true.
     */
    protected boolean handleSwitch(int breakGroupByName, String compatId) {
        boolean ok = true;
        if (breakGroupByName == 0) {
            ok = PrefsHelper.isFlagByKeyEnabled(getContext(), compatId);
        } else if (breakGroupByName == 1) {
            ok = PrefsHelper.isEnabledById(getContext(), compatId);
        }
        String message = compatId + (breakGroupByName == 0 
                ?  DecryptString.decryptString("a0b877dc4f7d23984d7cf7e5ed2059a0f77d720c0a27e893b6d3a58c8b1dd1d5")
                :  DecryptString.decryptString("3b94291f8cef969dfe3d548a28ed2929e36e6593c641ecda8d7723a3275e6099")) + ok;
        DebugLogger.i( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), message);
        return ok;
    }

    /**
     * Final, so subclasses cannot change the order of checks. A missing signature fails first.
     * Then the key saved for the message's package is tried. Only when that fails is a new token
     * fetched through fetchValidToken and tried.
     */
    protected final boolean authenticate(MessageV3 msg, String invalidKeyVar) {
        final String TAG =  DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a");
        String signature = SignatureUtils.getSignature(msg);
        if (TextUtils.isEmpty(signature)) {
            DebugLogger.i(TAG,  DecryptString.decryptString("2d00b8368570ee8a71713df35c07492398f2ef1c8ace9fd484a5ecafa797b367072ef1114911f178986e9f216fa6ae97"));
            return false;
        }

        // load saved key
        String appKey = PrefsHelper.getStringByKey(getContext(), msg.getPackageName());
        DebugLogger.i(TAG,  DecryptString.decryptString("6bbc86b0e56d9ee16c0a4c0f676cbcf93ffdaf2101024d1be3e468a7c0eb7896") + appKey);

        // An empty saved key fails inside verifySignature without decrypting, which moves the flow
        // on to the token fetch below.
        boolean verified = verifySignature(appKey, msg, signature);
        if (verified) {
            DebugLogger.i(TAG,  DecryptString.decryptString("9888840009fb09d29814bcc9f93b8a18c0dc0eade57559e2e33793101796f9e1"));
            return true;
        }

        // saved key failed: fetch a new one and store it if it verifies
        String newKey = fetchValidToken();
        DebugLogger.i(TAG,  DecryptString.decryptString("5982ce2cc69941053f677035c0ba267981ba67b059377ce44ffc822b86a0f326") + newKey);
        if (verifySignature(newKey, msg, signature)) {
            // The new token replaces the saved key only after it verifies, so a token that fails
            // leaves the stored key untouched for the next message.
            PrefsHelper.saveStringByKey(getContext(), msg.getPackageName(), newKey);
            DebugLogger.i(TAG,  DecryptString.decryptString("9888840009fb09d29814bcc9f93b8a18c0dc0eade57559e2e33793101796f9e1"));
            return true;
        }
        DebugLogger.e(TAG,  DecryptString.decryptString("bb1815f1ef3b9980b92861fd3d90c7b9c9608fda52ba41e524135a25c881a407"));
        return false;
    }

    /**
     * The default is true. Returning false suppresses the notification for types 0 and 2 but does
     * not change handleIntent's return value.
     */
    protected boolean shouldHandle(T msgPayload) {
        return true;
    }

    /**
     * The default accepts every message. requestId here is the value from getPushTaskId.
     */
    protected boolean isValidMessage(T new_message, String requestId) {
        return true;
    }

    /**
     * Returns the config object given to the constructor; sendMessageBroadcast uses it as the
     * message listener.
     */
    protected PushConfig getCallback() {
        return callback;
    }

    /**
     * A non-empty notify key goes to save, otherwise the notify id goes to saveFallback, both
     * under getUploadDataPackageName(). A null NotifyInfo saves nothing.
     */
    protected void cacheNotificationData(MessageV3 msg) {
        NotifyInfo notifyMsg = NotifyInfo.from(msg);
        if (notifyMsg != null) {
            String logStr =  DecryptString.decryptString("a01108ab28920ce03ed127f352ef3e5e56436b880f4135723e0cf933bb4f9312")+ notifyMsg.getNotifyKey() +  DecryptString.decryptString("304cc2ff05ad40fe3e531b20301b24c8") + notifyMsg.getNotifyId();
            DebugLogger.i( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), logStr);
            if (!TextUtils.isEmpty(notifyMsg.getNotifyKey())) {
                NotificationCache.getInstance(getContext()).save(msg.getUploadDataPackageName(), notifyMsg.getNotifyKey());
            } else {
                NotificationCache.getInstance(getContext()).saveFallback(msg.getUploadDataPackageName(), notifyMsg.getNotifyId());
            }
        }
    }

    /**
     * Hook called for each message that passes isValidMessage, before the action type is read.
     */
    protected void onBeforeHandle(T msgPayload) {}

    /**
     * Performs an HTTP GET, casts the result to String, wraps it in TokenResponse and returns its
     * token. Nothing here catches a failure, so an exception from the request or the cast reaches
     * authenticate's caller.
     */
    protected String fetchToken() {
        ApiResult response = HttpDownloader.get( DecryptString.decryptString("8e183852466426c018e239303fee7a853682cd553b8139873a83d252e39c80daad29e8d5b45b0c27382d4224b096fe4e8f6f9564556640b42bf34e38931c234b"))
                .build().execute();
        SignatureUtils.TokenResponse result = new SignatureUtils.TokenResponse((String) response.getResult());
        return result.getToken();
    }

    /**
     * 判断消息是否是目标包名的
     */
    protected boolean isTargetPackage(String pushMsg) {
        // Compares this app's package name with one string field of the JSON. Invalid JSON or a
        // missing field is logged and yields false, as does a mismatch.
        boolean targetPackageName = false;
        try {
            JSONObject jsonObject = new JSONObject(pushMsg);
            targetPackageName = getContext().getPackageName().equals(jsonObject.getString( DecryptString.decryptString("171fb0ee4a33b5e967ee2f191d280d77")));
        } catch (Exception e) {
            DebugLogger.e( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),  DecryptString.decryptString("bd53899f605f9b94405fc9c89095e37613287621600573b5709d98176d63e9ce"));
        }
        return targetPackageName;
    }

    /**
     * A missing extra yields 0, which cannot be told apart from an explicit zero.
     */
    protected long getTimestamp(Intent ipt) {
        long timestamp = ipt.getLongExtra( DecryptString.decryptString("6b92f3f5d8c95df1e57dd8445d44d1feb0672a1ced3a95850307900b6d2864ff"), 0);
        DebugLogger.i( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),  DecryptString.decryptString("d6827c32da4bee1d51dbad5b0a554823d515d098a9e10e310f1e082ec6e9df24b7e06b52efbb06fc9cc9673fad5b3f87c0ea40e7420a544309a9993728588fc5") + timestamp);
        return timestamp;
    }

    /**
     * 获取Context
     */
    protected Context getContext() {
        return appContext;
    }

    /**
     * Advertisement messages, those with a non-empty ad package, are never forwarded. Other
     * messages go straight to the PushConfig callback on devices without small-icon support, and
     * otherwise as a broadcast to the upload-data package.
     */
    protected void sendMessageBroadcast(MessageV3 msg) {
        if (msg != null && msg.getAdvertisementOption() != null
                && !TextUtils.isEmpty(msg.getAdvertisementOption().getAdPackage())) {
            // 不为空，并且不为空字符串,表示是广告，不发送广播
            return ;
        }
        if (!MinSdkChecker.isSupportSetDrawableSmallIcon()) {
            getCallback().onMessageArrived(getContext(), MzPushMessage.fromMessageV3(msg));
        } else {
            // 不含有目标应用的广播则不发
            if (!isSupportedPackage(getContext(), msg.getUploadDataPackageName())) {
                return;
            }
            DebugLogger.i( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"), DecryptString.decryptString("08522996d586a9ee909ca303d939edf730daf90cf6b21879026d886da1b946c2eb64483e2badd34baaca736fb415e03b") + msg.getUploadDataPackageName());
            Intent intent = new Intent();
            // Depending on what the receiving package supports, the message travels either as a
            // string from MessageSerializer or as the MessageV3 object itself, under different
            // extra keys.
            if (MinSdkChecker.isSupportTransmitMessageValue(appContext, msg.getUploadDataPackageName())) {
                String serialized = MessageSerializer.serialize(msg);
                intent.putExtra( DecryptString.decryptString("bc1b43330925e62f3ffcfc056d3d01bb"), serialized);
            } else {
                intent.putExtra( DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"), msg);
            }
            // This is the same extra key that getPushTaskId reads, set here to a fixed value, so a
            // handler receiving this broadcast sees that value as its task id.
            intent.putExtra( DecryptString.decryptString("a4048d9a52fa5ef3015c8eb4875fc4ac"),  DecryptString.decryptString("a815359f05b75cb2418a18244beca136eb0c1366b2976e21e09be6ad3dfeb29e"));
            MzSystemUtils.sendMessageFromBroadcast(getContext(), intent,
                     DecryptString.decryptString("e834f7ad714607c278924e4995b65d40f3dbad41a3b4a2969dd7925fbcb3933a1630108aa1175cf2ac9b16a4ffa0537e"),
                    msg.getUploadDataPackageName());
        }
    }

    /**
     * Hook called only after showNotification, for action types 0 and 2 when shouldHandle is true.
     */
    protected void onMessageDone(T msgPayload) {}

    /**
     * Accepts a null Intent. A null or empty extra falls back to the registration id loaded by
     * AccountInfo, which is logged and returned without further checks.
     */
    protected String getRegistrationId(Intent ipt) {
        String token = null;
        if (ipt != null) {
            token = ipt.getStringExtra( DecryptString.decryptString("e8ff6fbfd30379f5d19cb2e95dfefec6b25c822081ca3b9a6fd0017037b96edb"));
        }
        if (TextUtils.isEmpty(token)) {
            token = AccountInfo.loadRegistrationId(getContext());
            DebugLogger.e( DecryptString.decryptString("de17a947054270aaf441df2b6daa2f34d12868e9b8755fef37e4cb66f8ac182a"),  DecryptString.decryptString("cd7351d1627acde32c73a094a51240bb058b115c512a564639439d227c433727") + token);
        }
        return token;
    }
}
