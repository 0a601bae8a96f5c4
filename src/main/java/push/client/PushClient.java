/*
 * Turns the app's push calls (register, unregister, alias, silent and push time, account, status
 * queries and notification switches) into numbered commands that are sent by explicit Intent to a
 * separate push service package. One lazily created instance holds the application Context, app
 * key and secret, registration id and callbacks, and every outgoing Intent carries them. Public
 * calls first check readiness: a Context, and for many calls also a registration id. When a check
 * fails, the call logs or reports -2 through a callback. Each command then passes a per-command
 * counter that rejects a third call within one second. buildIntent packs the command, and the
 * Intent goes out through startService, or through bindService for the binding request, to a
 * package and action that are resolved once into static fields.
 */
package push.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import account.AccountInfo;
import binder.ServiceBinders;
import filter.AppFilter;
import filter.Filter;
import filter.SwitchFilter;
import interceptor.AppInterceptor;
import interceptor.Interceptor;
import interceptor.SystemInterceptor;
import message.CallRecord;
import push.message.PushMessage;
import statistics.StatisticsReporter;
import util.Logger;
import util.PackageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务管理类
 * 
 */
public class PushClient {

    /**
     * Application Context, not the caller's Context, so the singleton does not hold an Activity;
     * null until init, register, unregister or isPushSupported stores one, and every send path
     * dereferences it.
     */
    private Context context;
    /**
     * Credentials copied into every Intent by buildIntent; they stay null until register,
     * unregister or setAppKeyAndSecret sets them.
     */
    private String appKey;
    private String appSecret;
    /**
     * Set only from outside through setRegistrationId; a non-null value is what isRegistered, and
     * so isReady, tests before most commands are sent.
     */
    private String registrationId;
    // 服务包名
    private static String servicePackage;
    // 是否找到服务
    private static boolean serviceFound;
    // 默认服务包名的字符码
    private static final int[] packageCodes = {99, 111, 109, 46, 99, 111, 108, 111, 114, 111, 115, 46, 109, 99, 115};
    // 默认服务Action的字符码
    private static final int[] actionCodes = {99, 111, 109, 46, 99, 111, 108, 111, 114, 111, 115, 46, 109, 99, 115,  115, 100, 107, 46, 97, 99, 116, 105, 111, 110, 46, 82, 69, 67, 69, 73, 86, 69, 95, 83, 68, 75, 95, 77, 69, 83, 83, 65, 71, 69};
    /**
     * Cached action string, filled lazily by getServiceAction or resolveServicePackage; an empty
     * value means it has not been built yet.
     */
    private static String serviceAction = "";

    // Filters
    private List<Filter> filters = new ArrayList<>();
    // Interceptors
    private List<Interceptor> interceptors = new ArrayList<>();

    // ResultCallBack
    private ICallBackResultService resultCallback;
    /**
     * Stored only when the matching notification call runs with a ready Context; the not-ready
     * branch reports -2 to whatever callback was stored earlier.
     */
    private ISetAppNotificationCallBackService setNotificationCallback;
    private IGetAppNotificationCallBackService getNotificationCallback;

    // 次数控制
    private ConcurrentHashMap<Integer, CallRecord> callCounters;
    /**
     * Counts constructions under the class lock so that a second construction throws and the
     * holder's instance stays the only one.
     */
    private static int instanceCount = 0;

    /**
     * 获得SDK版本号
     *
     * @return SDKReleaseCode
     */
    public static int getVersionCode() {
        // Fixed SDK version code; it is not sent in the Intent, which carries getVersionName
        // instead.
        return 3100;
    }

    /**
     * 获得SDK版本名称
     *
     * @return SDK版本名称
     */
    public static String getVersionName() {
        return DecryptString.decryptString("3a2b8af5aa31ed8ba97cf18bb8750eb6");
    }

    private PushClient() {
        // Locking on the class makes the check and increment atomic, so two racing constructions
        // cannot both pass with a count of zero.
        synchronized (PushClient.class) {
            if (instanceCount > 0) {
                throw new RuntimeException(DecryptString.decryptString("782915d7d8a394cb353fd40e6e8737c8eabd5b51d1ecf4777d201e5c7ccc247f"));
            }
            instanceCount++;
        }

        // Interceptors and filters are added in this order and read back through the getters, so
        // callers that walk the lists see app entries before system or switch entries.
        addInterceptor(new AppInterceptor());
        addInterceptor(new SystemInterceptor());

        addFilter(new AppFilter());
        addFilter(new SwitchFilter());

        // Per-command rate records keyed by command number; they start empty and an entry is
        // created on the first call of each command.
        callCounters = new ConcurrentHashMap<>();
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily and the JVM's class initialisation makes that thread-safe without explicit locking.
     */
    private static class SingletonHolder {
        private static final PushClient instance = new PushClient();
    }

    /**
     * 获取推送服务管理类的单例
     *
     * @return 推送服务管理类单例实例
     */
    public static PushClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化推送服务
     *
     * @param context 应用上下文
     * @param debug   是否 debug
     * @return PushClient
     */
    public PushClient init(Context context, boolean debug) {
        // A null context throws here, unlike register, which reports -2 through the callback
        // instead of throwing.
        if (null == context) {
            throw new IllegalArgumentException(DecryptString.decryptString("d182b0c1fe5afe5aef9651f69ebdff5f1fda974d9626af91b59af189506d5dc1"));
        }
        // Must run before the report, because it stores the application Context that the reporter
        // is handed as this.context.
        initServicePackage(context);
        new StatisticsReporter().report(this.context);
        Logger.setDebug(debug);
        return this;
    }

    /**
     * 初始化
     */
    public void initServicePackage(Context context) {
        // Always overwrites the stored Context, but the static service package is resolved only
        // once per process, and later calls leave it unchanged.
        this.context = context.getApplicationContext();
        // serviceResolver
        if (servicePackage == null) {
            servicePackage = resolveServicePackage(this.context);
            if (servicePackage == null) {
                // Fallback when no matching system or same-UID service is found; serviceFound
                // false then makes getServiceAction use the built-in action codes as well.
                servicePackage = PackageUtils.decodeChars(packageCodes);
                serviceFound = false;
            } else {
                serviceFound = true;
            }
        }
    }

    /**
     * 判断推送服务是否可用
     *
     * @return 是否可用
     */
    public boolean isPushSupported(Context context) {
        // Has the side effect of storing the application Context if none is stored yet and of
        // resolving the service package.
        return this.checkServiceAvailable(context);
    }

    /**
     * 注册推送服务
     *
     * @param context        , 应用上下文
     * @param appKey         , app key
     * @param appSecret      , app secret
     * @param extras         , 扩展参数
     * @param resultCallBack 推送服务的业务接口调用相关的结果接口回调
     *                       上下文为空或平台不支持时回调 onRegister(-2, null)
     */
    public void register(Context context,
                         String appKey,
                         String appSecret,
                         JSONObject extras,
                         ICallBackResultService resultCallBack) {
        // A null context cannot be used for the platform check or the Intent, so the caller gets
        // onRegister(-2, null) and nothing is sent.
        if (null == context) {
            if (null != resultCallBack) {
                resultCallBack.onRegister(-2, null);
            }
            return;
        }

        // Only the first Context is kept; a later register with a different Context does not
        // replace the stored one.
        if (null == this.context) {
            this.context = context.getApplicationContext();
        }
        // The support check runs before key, secret and callback are stored, so an unsupported
        // device leaves the earlier values in place.
        if (!PackageUtils.isPlatformSupported(this.context)) {
            if (null != resultCallBack) {
                resultCallBack.onRegister(-2, null);
            }
            return;
        }
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.resultCallback = resultCallBack;
        // When extras is given, it is the caller's own object that receives the two device fields,
        // so the caller sees them added after the call.
        JSONObject jsonObject = new JSONObject();
        try {
            if (extras != null) {
                jsonObject = extras;
            }
            jsonObject.putOpt(DecryptString.decryptString("801141fd57abba10bbcb9065cfc259cd"), AccountInfo.getDeviceId(context));
            jsonObject.putOpt(DecryptString.decryptString("3d6a72a4cd34cf0ae3edf34263d2d5c1"), PackageUtils.getDeviceModel(context));
        } catch (JSONException e) {
            Logger.error(DecryptString.decryptString("a79a7cfe24ea4249fba1573eed103022d844b7784993c4541cd790205b967cba") + e.getMessage());
        }
        // Registration does not require a registration id, only a Context; the service's answer is
        // expected to arrive through the stored callback.
        sendCommand(12289, jsonObject);
    }

    /**
     * 使用已保存的上下文注册推送服务
     *
     * @param extras 扩展参数
     */
    public void register(JSONObject extras) {
        // Reuses whatever key, secret and callback are already stored, so an earlier register or
        // setAppKeyAndSecret call is needed for the Intent to carry credentials.
        if (isContextReady()) {
            sendCommand(12289, extras);
        } else if (getResultCallback() != null) {
            getResultCallback().onRegister(-2, null);
        }
    }

    /**
     * 取消注册推送服务
     *
     * @param extras 扩展参数
     */
    public void unregister(JSONObject extras) {
        if (isContextReady()) {
            sendCommand(12290, extras);
        } else if (getResultCallback() != null) {
            getResultCallback().onUnRegister(-2);
        }
    }

    /**
     * 获取注册Id
     *
     * @return 注册Id
     */
    public String getRegistrationId() {
        return this.registrationId;
    }

    /**
     * 设置 app key 和 app secret
     *
     * @param appKey    key
     * @param appSecret secret
     */
    public void setAppKeyAndSecret(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * 设置结果回调
     *
     * @param resultCallback 回调
     */
    public void setResultCallback(ICallBackResultService resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 设置别名
     *
     * @param options 扩展参数
     */
    public void setAlias(JSONObject options) {
        // isReady needs both a Context and a registration id, so alias and most later commands are
        // only logged until the service's registration id has been set.
        if (isReady()) {
            sendCommand(12299, options);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 设置静默推送时间
     *
     * @param options 扩展参数
     */
    public void setSilentTime(JSONObject options) {
        if (isReady()) {
            sendCommand(12300, options);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 查询推送状态
     */
    public void queryPushStatus() {
        // With no status to report, the not-ready branch answers onGetPushStatus(-2, 0).
        if (isReady()) {
            sendCommand(12306, null);
        } else if (getResultCallback() != null) {
            getResultCallback().onGetPushStatus(-2, 0);
        }
    }

    /**
     * 打开/关闭通知
     *
     * @param switchCode 开关值，以字符串形式发送
     * @param extras     扩展参数
     */
    public void setPushSwitch(int switchCode, JSONObject extras) {
        if (isReady()) {
            // The switch value goes out as the message string instead of in the JSON, for example
            // switchCode 1 becomes "1"; extras still go into the JSON extra.
            bindService(12307, switchCode + "", extras);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 设置帐号
     *
     * @param options 扩展参数
     */
    public void setAccount(JSONObject options) {
        if (isReady()) {
            sendCommand(12310, options);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 设置推送时间
     *
     * @param days          推送的日期，不能为空
     * @param startHour     开始时间(小时)
     * @param startMin      开始时间(分钟)
     * @param endHour       结束时间(小时)，不超过23
     * @param endMin        结束时间(分钟)，不超过59
     * @param statisticsExt 扩展参数
     * @throws IllegalArgumentException 参数不合法时
     */
    public void setPushTime(List<Integer> days,
                            int startHour,
                            int startMin,
                            int endHour,
                            int endMin,
                            JSONObject statisticsExt) throws IllegalArgumentException {
        // Validation needs no service, but it runs only when ready, so bad arguments throw only
        // after registration.
        if (isReady()) {
            // This validation runs only when ready; otherwise the callback receives -2 and nothing
            // is thrown. The end must not come before the start on the same day, at most 23:59;
            // for example, 8:30 to 22:00 passes.
            if (days == null || days.size() <= 0
                    || startHour < 0 || startMin < 0
                    || endHour < startHour || endHour > 23
                    || (endHour == startHour && endMin < startMin) || endMin > 59) {
                throw new IllegalArgumentException(DecryptString.decryptString("5080b124c1f3ff64729cd0797c522596145b6b74c37be0ceaa300630da5d0f662c304472826226a236f2b9123097a071"));
            }
            try {
                // The fields go into the message string of the Intent, with days joined by
                // PushMessage.joinItems, while statisticsExt fills the separate JSON extra.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(DecryptString.decryptString("2189b0a8ceac6b2e472606ef75c7081e"), PushMessage.joinItems(days));
                jsonObject.put(DecryptString.decryptString("056de65e8bde54e52924bfd05dcefa7b"), startHour);
                jsonObject.put(DecryptString.decryptString("5f35c42b7501eb4262440b72020e5d54"), startMin);
                jsonObject.put(DecryptString.decryptString("06fb6cdc7eb139408d8fef72fde8aa16"), endHour);
                jsonObject.put(DecryptString.decryptString("b78405e68d08c49dcc93cb2dbe7384b9"), endMin);
                bindService(12298, jsonObject.toString(), statisticsExt);
            } catch (JSONException e) {
                Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), e.getLocalizedMessage());
            }
        } else if (getResultCallback() != null) {
            getResultCallback().onSetPushTime(-2, DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 获取推送时间
     *
     * @param extras 扩展参数
     */
    public void getPushTime(JSONObject extras) {
        if (isReady()) {
            sendCommand(12308, extras);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 应用上传推送统计
     *
     * @param extras 扩展参数
     */
    public void setStatistics(JSONObject extras) {
        // Needs only a Context, not a registration id, so statistics can be sent before
        // registering.
        if (isContextReady()) {
            sendCommand(12311, extras);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 查询应用通知栏开关状态
     */
    public void getNotificationStatus(JSONObject extras) {
        if (isReady()) {
            sendCommand(12309, extras);
        } else if (getResultCallback() != null) {
            getResultCallback().onGetNotificationStatus(-2, 0);
        }
    }

    /**
     * 应用通知栏开关推送
     *
     * @param callback callback
     */
    public void setNotificationSwitch(ISetAppNotificationCallBackService callback) {
        // The new callback replaces the stored one only on this branch; when not ready, -2 goes to
        // the earlier stored callback, and nothing is reported if there is none.
        if (isContextReady()) {
            this.setNotificationCallback = callback;
            sendCommand(12317, null);
        } else if (setNotificationCallback != null) {
            setNotificationCallback.onSetAppNotificationSwitch(-2);
        }

    }

    /**
     * 应用打开关闭通知
     *
     * @param callback callback
     */
    public void setNotificationCallbackAsync(ISetAppNotificationCallBackService callback) {
        // Same flow as setNotificationSwitch but with command 12316; both store into the same
        // field, so the latest call decides which callback the service reply reaches.
        if (isContextReady()) {
            setNotificationCallback = callback;
            sendCommand(12316, null);
        } else if (setNotificationCallback != null) {
            setNotificationCallback.onSetAppNotificationSwitch(-2);
        }
    }

    /**
     * 请求下发当前通知栏状态
     * @param callback callback
     */
    public void getNotificationSwitch(IGetAppNotificationCallBackService callback) {
        // When not ready, the earlier stored get-callback receives (-2, 0), not the callback
        // passed in.
        if (isContextReady()) {
            getNotificationCallback = callback;
            sendCommand(12318, null);
        } else if (getNotificationCallback != null) {
            getNotificationCallback.onGetAppNotificationSwitch(-2, 0);
        }
    }

    /**
     * 设置参数和回调后取消注册
     *
     * @param context        context
     * @param appKey         key
     * @param appSecret      secret
     * @param extras         extras
     * @param resultCallBack result
     */
    public void unregister(Context context,
                           String appKey,
                           String appSecret,
                           JSONObject extras,
                           ICallBackResultService resultCallBack) {
        // Unlike register, every value is overwritten, and the Context is dereferenced directly,
        // so context must be non-null here.
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.context = context.getApplicationContext();
        this.resultCallback = resultCallBack;
        unregister(extras);
    }

    /**
     * 应用设置前台服务
     *
     * @param extras 可以携带额外参数
     */
    public void setForeground(JSONObject extras) {
        // Sent only after registration; otherwise the same log line as the other gated calls is
        // written.
        if (isReady()) {
            sendCommand(12319, extras);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 拉起push代码
     */
    public void requestPushBinding() {
        // Unlike the other commands, this one binds to the service instead of starting it, through
        // bindPushService.
        if (isContextReady()) {
            this.bindPushService(12313);
        } else {
            Logger.print(DecryptString.decryptString("dd977a3b9d6d076d808637f2e4c5ee2d"), DecryptString.decryptString("503d35701bda1f1ea3475e6523142ce92d2307e63cfc99a1972419614b8b793a"));
        }
    }

    /**
     * 绑定服务
     *
     * @param command 命令
     */
    public void bindPushService(int command) {
        // 流控判断
        if (isCallLimited(command)) {
            // The rate check runs before the Intent is built, so a limited call reaches the result
            // callback as onError with the command's mapped code, for example -12 for 12313.
            if (null != this.resultCallback) {
                this.resultCallback.onError(mapErrorCode(command), DecryptString.decryptString("e477cb82486e7c7e7cf2fe858f8ddf353bdba96f8643679f5cc5beac5b30a1f1"));
            }
            return;
        }
        // An empty message and no extras, so the JSON extra carries only the app's version name
        // and code.
        Intent intent = buildIntent(command, "", null);
        // BIND_AUTO_CREATE lets the service be created for the binding; the connection unbinds
        // itself once the bundle has been handed over, so each call is a short-lived binding.
        context.bindService(intent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Bundle data = new Bundle();
                // Copies the Intent's extras into a fresh Bundle so the service receives the same
                // fields that a started command would carry.
                data.putAll(intent.getExtras());

                try {
                    // A failure from the binder call is only logged; unbinding below still runs,
                    // so the connection is not left open.
                    ServiceBinders.Proxy.asInterface(service).sendBundle(data);
                } catch (Exception re) {
                    Logger.info(DecryptString.decryptString("ad5805b34d2d519d2a4cc9e53a6c32c507d17c35dabfbfdf93d7fd0fc9af6631") + re);
                }
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 发送命令
     *
     * @param command 命令
     */
    private void sendCommand(int command, JSONObject extras) {
        // Commands without a message string go through the same rate check and start path with an
        // empty message.
        bindService(command, "", extras);
    }

    /**
     * 通过 startService 发送命令
     *
     * @param command 命令
     * @param msg     消息
     */
    private void bindService(int command, String msg, JSONObject extras) {
        // 流控判断
        if (isCallLimited(command)) {
            // Blocked calls still count toward the record, because isCallLimited increments it on
            // every check.
            if (null != this.resultCallback) {
                this.resultCallback.onError(mapErrorCode(command), DecryptString.decryptString("e477cb82486e7c7e7cf2fe858f8ddf353bdba96f8643679f5cc5beac5b30a1f1"));
            }
            return;
        }
        // A failure while building or starting the Intent is logged and not rethrown, so the
        // public caller gets no result for that command.
        try {
             Intent intent = buildIntent(command, msg, extras);
             context.startService(intent);
        } catch (Exception e) {
            Logger.error(DecryptString.decryptString("204d729167d844a7363888e193b85a5141b392be1af5db2168f59990ded078f3")+ e.getMessage());
        }
    }

    /**
     * 建立一个意图
     *
     * @param command 命令
     * @param msg     消息
     * @return 意图
     */
    private Intent buildIntent(int command, String msg, JSONObject extras) {
        Intent intent = new Intent();
        // Action and package both come from the static resolution, so the Intent is explicit to
        // one package.
        intent.setAction(getServiceAction(context));
        intent.setPackage(getServicePackage(context));
        intent.putExtra(DecryptString.decryptString("dda34a27368738cd7d09a95358021e91"), command);

        // Merged extras come after the app's own version name and code, so an extras key with the
        // same name overwrites them.
        JSONObject json = new JSONObject();
        try {
            json.putOpt(DecryptString.decryptString("d4216c4f279205a8fb790a5f16f26b11"), PackageUtils.getVersionName(context, context.getPackageName()));
            json.putOpt(DecryptString.decryptString("60535ae54d4a4cb9de335972d5d34188"), PackageUtils.getVersionCode(context, context.getPackageName()));

            if (extras != null) {
                Iterator it = extras.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    json.putOpt(key, extras.get(key));
                }
            }
        }  catch (Exception e) {

        }finally {
            // The finally block attaches the JSON even when merging extras fails partway, keeping
            // the keys that were already put.
            intent.putExtra(DecryptString.decryptString("87a779dfe8f91956a55ad9c9328b0760"), json.toString());
        }

        intent.putExtra(DecryptString.decryptString("3be7149c171e0d460f998d0fc594fee1"), msg);
        intent.putExtra(DecryptString.decryptString("38d04fdb16cb0e37acc87d57070a043f"), context.getPackageName());
        // Key, secret and registration id may still be null, for example on the first register
        // before the service has returned an id.
        intent.putExtra(DecryptString.decryptString("abed88282050af6da7f5d7976bba6b44"), this.appKey);
        intent.putExtra(DecryptString.decryptString("183495a445e11337b15c4755aeeeb63c"), this.appSecret);
        intent.putExtra(DecryptString.decryptString("009f2771ca4613f82ba77931d8fec67e"), this.registrationId);
        // The SDK version name travels with each command.
        intent.putExtra(DecryptString.decryptString("a5a7ceb5f721357772c571a8331d35ab"), getVersionName());
        return intent;
    }

    /**
     * 获取推送服务的Action
     * 找到系统推送服务时用其Action，否则用默认的
     *
     * @param context 上下文
     * @return 服务的Action
     */
    public String getServiceAction(Context context) {
        // Resolving the package first also sets serviceFound, which this choice depends on.
        if (servicePackage == null) {
            getServicePackage(context);
        }
        String retAction;
        if (serviceFound) {
            // When found, the decoded action is built once and cached in the static field, and
            // later calls reuse it.
            if (TextUtils.isEmpty(serviceAction)) {
                serviceAction = new String(okio.ByteString.decodeBase64(DecryptString.decryptString("cb1faf92ba3a71451861a567ea30ab51681ab52815e57d9b7d704da473cbbd5f1a16a1af703c1566d211266f93b253b5cd2574fa6a90388cabce98e41a382232")).toByteArray());
            }
            retAction = serviceAction;
        } else {
            // Without a found service, the action is rebuilt from the built-in character codes on
            // every call instead of being cached.
            retAction = PackageUtils.decodeChars(actionCodes);
        }
        return retAction;
    }

    /**
     * 查找处理推送Action的系统服务包名
     *
     * @param context context
     * @return 包名，找不到时为null
     */
    private String resolveServicePackage(Context context) {
        String retPackage = null;
        // The action used for the query is the same cached value that getServiceAction returns
        // when a service is found.
        if (TextUtils.isEmpty(serviceAction)) {
            serviceAction = new String(okio.ByteString.decodeBase64(DecryptString.decryptString("cb1faf92ba3a71451861a567ea30ab51681ab52815e57d9b7d704da473cbbd5f1a16a1af703c1566d211266f93b253b5cd2574fa6a90388cabce98e41a382232")).toByteArray());
        }
        Intent intent = new Intent(serviceAction);
        // 8192: 也匹配未安装（已禁用）的包
        List<ResolveInfo> receivers = context.getPackageManager().queryIntentServices(intent, 8192);
        // Below Android N the method returns null without looking at the query result, so the
        // built-in package and action are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return retPackage;
        }
        // The first matching entry wins, so the query's order decides when several services match.
        for (ResolveInfo resolveInfo : receivers) {
            String packageName = resolveInfo.serviceInfo.packageName;
            try {
                // FLAG_SYSTEM has the value 1, so masking and comparing with 1 tests whether the
                // owning app is a system app.
                boolean isSystem = (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                // The second condition accepts a package that runs under the same Linux UID as a
                // named package, even if it is not flagged as system.
                boolean hasSameUid = context.getPackageManager().getPackageUid(packageName,0) == context.getPackageManager().getPackageUid(DecryptString.decryptString("5184adbd5010fdc3ccd475297f7b7c6b"), 0);
                if (isSystem || hasSameUid) {
                    retPackage = packageName;
                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be looked up is skipped, and the search goes on to the
                // next entry.
                continue;
            }
        }
        return retPackage;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取结果回调
     *
     * @return 结果回调
     */
    public ICallBackResultService getResultCallback() {
        return resultCallback;
    }

    /**
     * 获取回调对象
     *
     * @return 回调对象
     */
    public IGetAppNotificationCallBackService getAppNotificationCallback() {
        return getNotificationCallback;
    }

    /**
     * 获取回调对象
     *
     * @return 回调对象
     */
    public ISetAppNotificationCallBackService getSetAppNotificationCallback() {
        return setNotificationCallback;
    }

    /**
     * 是否就绪
     *
     * @return 是否就绪
     */
    private boolean isReady() throws IllegalArgumentException {
        // A Context alone is enough for register, unregister, statistics and the notification
        // calls; all other gated calls also need a registration id.
        return isContextReady() && isRegistered();
    }

    /**
     * 上下文是否就绪
     *
     * @return 上下文是否就绪
     */
    private boolean isContextReady() {
        return null != this.context;
    }

    /**
     * 是否注册
     *
     * @return 是否注册
     */
    private boolean isRegistered() {
        return null != registrationId;
    }

    /**
     * 设置注册Id
     *
     * @param registrationId id
     */
    public void setRegistrationId(String registrationId) {
        // Set from outside, once the service has returned an id; setting null makes isReady false
        // again.
        this.registrationId = registrationId;
    }


    /**
     * 错误码映射
     *
     * @param command 命令
     * @return Int
     */
    public int mapErrorCode(int command) {
        int errorCode = 0;
        // Each command has its own negative code for rate-limit errors, for example 12289 gives -1
        // and 12298 gives -11.
        switch (command) {
            case 12289:
                errorCode = -1;
                break;
            case 12290:
                errorCode = -2;
                break;
            case 12291:
                errorCode = -14;
                break;
            case 12298:
                errorCode = -11;
                break;
            case 12299:
                errorCode = -3;
                break;
            case 12300:
                errorCode = -4;
                break;
            case 12306:
                errorCode = -10;
                break;
            case 12307:
                errorCode = -6;
                break;
            case 12308:
                errorCode = -7;
                break;
            case 12309:
                errorCode = -5;
                break;
            case 12310:
                errorCode = -8;
                break;
            case 12311:
                errorCode = -9;
                break;
            case 12312:
                errorCode = -13;
                break;
            case 12313:
                errorCode = -12;
                break;
            case 12316:
                errorCode = -15;
                break;
            case 12317:
                errorCode = -16;
                break;
            case 12318:
                errorCode = -17;
                break;
            // A command not listed, such as 12319, keeps the initial value and maps to 0.
            default:
                break;
        }
        return errorCode;
    }

    /**
     * 是否调用限制
     *
     * @param command 命令
     * @return 是否调用限制
     */
    public boolean isCallLimited(int command) {
        // Fetching the record also updates it, so each check counts as a call, including the
        // exempt commands.
        CallRecord record = getCallCounter(command);
        // Commands 12291 and 12312 are never limited. For others, the first two calls in a window
        // pass, and the third is refused because its count becomes 3, which is above 2.
        return command != 12291 && command != 12312 && 2 < record.getCount();
    }

    /**
     * 获取调用计数器
     *
     * @param command 命令
     * @return record
     */
    private CallRecord getCallCounter(int command) {
        CallRecord record;
        // The window starts at the first call and is not moved by later calls, only by a reset.
        // Calls at 0, 300 and 600 ms give counts 1, 2 and 3, so the third is limited. A call at
        // 1200 ms is more than 1000 ms past 0, which resets the count to 1 and the time to 1200.
        if (callCounters.containsKey(command)) {
            record = callCounters.get(command);
            if (isRateLimited(record)) {
                // After a reset the count restarts at 1, so this call passes however many calls
                // came before.
                record.setCount(1);
                record.setTime(System.currentTimeMillis());
                Logger.info(DecryptString.decryptString("55a1dcf2eec61f8f133c81dad7c2a87b99edfcb99492890f5b1c1ab2a6b3318146129783e547f076e9d1cc72e1ce6566"));
            } else {
                record.setCount(record.getCount() + 1);
                Logger.info(DecryptString.decryptString("55a1dcf2eec61f8f133c81dad7c2a87bf4f3f9c06d83f843bbbfa550f4197a1271e43a3afb6fa7ea8dd61b52be3193bf"));
            }
        } else {
            // The first call of a command starts its window at the current time with count 1.
            record = new CallRecord(System.currentTimeMillis(), 1);
            callCounters.put(command, record);
            Logger.info(DecryptString.decryptString("55a1dcf2eec61f8f133c81dad7c2a87b1ecb2f1a270a1aa9b8f18f4e34389cd5cd2574fa6a90388cabce98e41a382232"));
        }
        return record;
    }

    /**
     * 距上次记录是否已超过1秒
     *
     * @param record 记录
     * @return 是否已超过间隔
     */
    private boolean isRateLimited(CallRecord record) {
        long preTime = record.getTime();
        long currentTime = System.currentTimeMillis();
        Logger.info(DecryptString.decryptString("8b41de374c6a6c8e564514977abcdb34381fa0812f651e0afb160249789379a956436b880f4135723e0cf933bb4f9312") + preTime + DecryptString.decryptString("953f2ed7ba14a9d08182a42ac6b1665a") + currentTime);
        // Strictly more than 1000 ms is needed: a call exactly 1000 ms after the window start
        // still counts toward the old window.
        return currentTime - preTime > 1000L;
    }

    /**
     * 获取服务的包名
     * @param context context
     * @return 包名
     */
    public String getServicePackage(Context context) {
        // Same resolution as initServicePackage, so whichever runs first fixes the static package
        // and serviceFound for the process.
        if (servicePackage == null) {
            servicePackage = resolveServicePackage(context);
            if (servicePackage == null) {
                servicePackage = PackageUtils.decodeChars(packageCodes);
                serviceFound = false;
            } else {
                serviceFound = true;
            }
        }
        return servicePackage;
    }

    /**
     * 获取服务版本号
     *
     * @return 服务版本号
     */
    public int getServiceVersion() {
        // Without a Context this returns 0 without resolving anything, and getServiceVersionName
        // returns an empty string.
        if (isContextReady()) {
            return PackageUtils.getVersionCode(context, getServicePackage(context));
        }
        return 0;
    }

    /**
     * 获取服务版本名
     *
     * @return 服务名
     */
    public String getServiceVersionName() {
        if (isContextReady()) {
            return PackageUtils.getVersionName(context, getServicePackage(context));
        }
        return "";
    }


    /**
     * 检测推送服务是否可用
     *
     * @param context 上下文
     * @return 推送服务是否可用
     */
    private boolean checkServiceAvailable(Context context) {
        // A null argument with no stored Context would fail here, so the first call needs a real
        // Context.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        String servicePackage = getServicePackage(this.context);
        // All three conditions must hold: the service package is installed, its version code is at
        // least 1019, and it holds the named permission; a failure of the first skips the other
        // lookups.
        boolean serviceAvailable = MzSystemUtils.isPackageInstalled(this.context, servicePackage) && PackageUtils.getVersionCode(this.context, servicePackage) >= 1019 && PackageUtils.hasPermission(this.context, servicePackage, DecryptString.decryptString("510093ee223304452113832346c62fbe"));
        return serviceAvailable;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    /**
     * Only reached from the constructor; null entries are skipped, so the lists never hold null.
     */
    private synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            this.interceptors.add(interceptor);
        }
    }

    private synchronized void addFilter(Filter filter) {
        if (filter != null) {
            this.filters.add(filter);
        }
    }

}
