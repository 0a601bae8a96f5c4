/*
 * Routes push-message statistics either to an external push service or to a local Reporter. Each
 * report method builds a string map of fields and calls tryStartService, which finds a matching
 * service through buildServiceIntent and starts it with the map serialized as JSON in one extra.
 * When no service can be started, dispatchToService turns the same map into a StatEvent and hands
 * it to the reporter from ReporterFactory. Delayed variants post the service start to the main
 * looper, so their fallback runs later inside the posted task instead of in the caller.
 * parseMessage and getTaskId are helpers that read message fields out of JSON text or an Intent.
 */
package app.push.dispatch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import app.support.DeviceInfo;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.notification.MPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import account.AccountInfo;
import message.PushMessage;
import tracker.ReporterFactory;
import event.StatEvent;
import reporting.Reporter;

import org.json.JSONObject;

/**
 * Holds no fields: each call builds its own map and intent, and nothing is cached between calls,
 * so the service lookup in buildServiceIntent runs again on every report.
 */
public class PushRouter {
    @SuppressLint("QueryPermissionsNeeded")
    private static Intent buildServiceIntent(Context context, Map<String, String> map) {
        String pushPackage = null;
        String pushService = null;
        String action = DecryptString.decryptString("dd69d8fe5bf627039d17e7c8a14aa8e3f514fd868a35c0154de9f4334429a73990a16d6ef99419a4e19f42180020d217a9a0ed80c7c5bbb8cf5c264470424b1d");
        // The same action string is used for the query here and is set again on the returned
        // intent, so the resolved service and the started one match on action.
        Intent intent = new Intent(action);
        // Flags 0 adds no extra match filtering; the result lists every service that declares this
        // action, in PackageManager's order.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
        if (resolveInfos != null) {
            // Prefer the service of the known package, otherwise fall back to the first match from a system app
            Iterator<ResolveInfo> it = resolveInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolveInfo resolveInfo = it.next();
                if (DecryptString.decryptString("e999695ff3e4e94fe3dde24e71bf9566").equals(resolveInfo.serviceInfo.packageName)) {
                    pushPackage = resolveInfo.serviceInfo.packageName;
                    pushService = resolveInfo.serviceInfo.name;
                    break;
                }
            }
            // Runs only when the preferred package was not found. The first system app in list
            // order wins, so with two system matches the earlier entry is chosen; a service from a
            // non-system app is never picked.
            if (TextUtils.isEmpty(pushService)) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (isSystemService(resolveInfo)) {
                        pushPackage = resolveInfo.serviceInfo.packageName;
                        pushService = resolveInfo.serviceInfo.name;
                        break;
                    }
                }
            }
        }
        String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
        // pushPackage is logged even when it is null, which marks the no-match case in the log.
        DebugLogger.i(TAG, DecryptString.decryptString("a3a60864eec0f8f38e46d73115aac123a3ccaec52ded808a95eff21d1f896f91") + pushPackage);
        if (!TextUtils.isEmpty(pushService)) {
            try {
                // Converted before the intent is built, so a failure in toJsonObject returns null;
                // tryStartService then reports failure and the caller falls back to
                // dispatchToService.
                String extrasJson = DeviceInfo.toJsonObject(map).toString();
                // A fresh intent replaces the query intent, which had only the action set; its
                // extras carry the whole map as one JSON string.
                intent = new Intent();
                intent.setPackage(pushPackage);
                intent.setAction(action);
                intent.putExtra(DecryptString.decryptString("d097c2349c3f12133533ce2a4a14557d1adec7b14084cc634eca168c15d73c5f"), extrasJson);
                return intent;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLogger.e(TAG, DecryptString.decryptString("603be38bd8488f203ffac46aa6d0faa55ede0402d9d0501c452032c01a3602eb56436b880f4135723e0cf933bb4f9312") + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * True only for services whose app has the FLAG_SYSTEM bit; a missing ResolveInfo, ServiceInfo
     * or ApplicationInfo counts as non-system instead of throwing.
     */
    private static boolean isSystemService(ResolveInfo resolveInfo) {
        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
            return false;
        }
        ApplicationInfo appInfo = resolveInfo.serviceInfo.applicationInfo;
        return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Parses JSON text into a PushMessage; each of the four keys is optional and stays null when
     * absent. Empty input or invalid JSON yields the default new PushMessage() instead of null, so
     * callers get an object in every case.
     */
    public static PushMessage parseMessage(String str) {
        String KEY_CONTENT = DecryptString.decryptString("3a3acc7110a0c889e4f40380f6d9b028");
        String KEY_TITLE = DecryptString.decryptString("c13b5cf375ba383b27696628c158772e");
        String KEY_PAYLOAD = DecryptString.decryptString("53c32e7ec0876ba62a96be8708344e5b");
        String KEY_TASK_ID = DecryptString.decryptString("db592e812ed2b2de7edc44dac4736a47");
        String payload = null;
        String title = null;
        String content = null;
        String taskId = null;
        PushMessage message = new PushMessage();
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has(KEY_TASK_ID)) {
                    taskId = json.getString(KEY_TASK_ID);
                }
                if (json.has(KEY_PAYLOAD)) {
                    payload = json.getString(KEY_PAYLOAD);
                }
                if (json.has(KEY_TITLE)) {
                    title = json.getString(KEY_TITLE);
                }
                if (json.has(KEY_CONTENT)) {
                    content = json.getString(KEY_CONTENT);
                }
                // Built only after all four reads succeed, so if a read throws partway, message
                // keeps its default and no half-filled object is returned.
                message = PushMessage.builder().taskId(taskId).content(content).title(title).payload(payload).build();
            } catch (Exception e) {
                DebugLogger.e(DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80"), DecryptString.decryptString("a05302af6aff3edd05cb2374e5807f12cd9b428a24cdab25f5449e6165abe7a8"));
            }
        } else {
            DebugLogger.e(DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80"), DecryptString.decryptString("a05302af6aff3edd05cb2374e5807f12490412734c7816d25a9c13811e5bb249"));
        }
        return message;
    }

    /**
     * Returns the task id from a plain string extra, or else from a serialized MPushMessage extra.
     * If that extra is absent the result stays null or empty; if reading or casting it throws, a
     * fixed fallback string is returned instead. intent must not be null.
     */
    public static String getTaskId(Intent intent) {
        String creator = intent.getStringExtra(DecryptString.decryptString("5f119136ca97bad6f2f2c53e9a8eb287ced1c859040100fc469a66ba540a021f"));
        if (TextUtils.isEmpty(creator)) {
            try {
                MPushMessage message = (MPushMessage) intent.getSerializableExtra(DecryptString.decryptString("d62b2b3a7354e03b8bec171b35c037c1"));
                // A missing serializable extra leaves creator unchanged, so an empty string extra
                // still comes back empty.
                creator = message != null ? message.getTaskId() : creator;
            } catch (Exception e) {
                String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
                DebugLogger.e(TAG, DecryptString.decryptString("ba6cf2a7dc61a3bfae30d0121e42c6bd44651ac852c956bcc9895e3173081716") + e.getMessage());
                // This fallback is non-empty, so reportIntentEventWithType passes its empty check
                // and reports under this value.
                creator = DecryptString.decryptString("834360576baa7893abace9cd3054ce7c79d699e89ff22d1fad0eb11c2fcda315");
            }
        }
        return creator;
    }

    /**
     * Same as reportIntentEventWithType with a fixed stat type, which is also the source value
     * that sendDelayedEvent writes.
     */
    public static void reportIntentEvent(Context context, Intent intent, String callbackUrl, int statCode) {
        String statType = DecryptString.decryptString("a89382a8fb0d83ab893d070efcab26db");
        reportIntentEventWithType(context, intent, statType, callbackUrl, statCode);
    }

    public static void reportIntentEventWithType(Context context, Intent intent, String statType, String callbackUrl, int statCode) {
        // A null or empty task id ends the call silently, before any map is built.
        String taskId = getTaskId(intent);
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        String packageName = context.getPackageName();
        // The message id may be null; it goes into the map as it is.
        String messageId = intent.getStringExtra(DecryptString.decryptString("e8ff6fbfd30379f5d19cb2e95dfefec6b25c822081ca3b9a6fd0017037b96edb"));
        String taskId2 = getTaskId(intent);
        reportMessageStat(context, packageName, messageId, taskId2, statType, callbackUrl, statCode);
    }

    /**
     * Intent-free counterpart of reportIntentEvent: same fixed stat type, with task and message
     * ids passed in directly; an empty taskId drops the report.
     */
    public static void reportPushEvent(Context context, String callbackUrl, int statCode, String taskId, String messageId) {
        String type = DecryptString.decryptString("a89382a8fb0d83ab893d070efcab26db");
        String actId = taskId;
        if (TextUtils.isEmpty(actId)) {
            return;
        }
        String packageName = context.getPackageName();
        reportMessageStat(context, packageName, messageId, taskId, type, callbackUrl, statCode);
    }

    /**
     * Reports through sendEvent with active set to true and no delay.
     */
    public static void reportNotifyEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("bf8dbc1cb5ed884495f3e4d8aeabd8da");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    /**
     * Collects seven fields and starts the service synchronously, with active false and delay 0.
     * The timestamp is whole seconds from integer division, e.g. 12345678 ms becomes "12345".
     */
    public static void reportMessageStat(Context context, String packageName, String messageId, String taskId, String statType, String callbackUrl, int statCode) {
        String KEY_TASK_ID = DecryptString.decryptString("baf1a7a9efe4a9502cf0d4e25b41a61a");
        String KEY_ID = DecryptString.decryptString("96ab75fbd8ef51a441dd07561a508163");
        String KEY_TIMESTAMP = DecryptString.decryptString("791be316bcb205a26b4559b43e9a37e0");
        String KEY_PACKAGE = DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad");
        String KEY_TYPE = DecryptString.decryptString("6656def17e29c8e93ad5e64a651bbe8a");
        String KEY_CALLBACK = DecryptString.decryptString("3c0fc9d6297f32e9824a7d0e129b9b74");
        String KEY_CODE = DecryptString.decryptString("7e1c5188263f077ad4e1bd6e44e5c0d0");
        Map<String, String> map = new HashMap<>(8);
        map.put(KEY_TASK_ID, taskId);
        map.put(KEY_ID, messageId);
        map.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis() / 1000));
        map.put(KEY_PACKAGE, packageName);
        map.put(KEY_TYPE, statType);
        map.put(KEY_CALLBACK, callbackUrl);
        // statCode is stored as decimal text, e.g. 200 becomes "200".
        map.put(KEY_CODE, String.valueOf(statCode));
        // The push service takes these stats. Without it, dispatchToService only logs this event
        // name, since the Reporter reads other keys.
        if (!tryStartService(context, map, false, 0)) {
            dispatchToService(context, false, DecryptString.decryptString("c470120f38b9e2173cf29341fb6d6e05d729d2605c809748779184d645d8e3ee"), map);
        }
    }

    /**
     * Passes active false; delayMs goes on to startPushService, where any nonzero value defers the
     * service start.
     */
    public static void reportDelayedMessageEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp, long delayMs) {
        String type = DecryptString.decryptString("ebbbf561dca079db537d328a8a3e6db4");
        sendDelayedEvent(context, false, packageName, deviceId, taskId, seqId, type, pushTimestamp, delayMs);
    }

    /**
     * Immediate form of sendDelayedEvent: a delay of 0 makes startPushService start the service on
     * the calling thread and return its real outcome.
     */
    public static void sendEvent(Context context, boolean active, String packageName, String deviceId, String taskId, String seqId, String eventName, String pushTimestamp) {
        sendDelayedEvent(context, active, packageName, deviceId, taskId, seqId, eventName, pushTimestamp, 0L);
    }

    /**
     * Builds the event map shared by every reportXxxEvent method. The event name is stored in the
     * map as well, because the delayed fallback in startPushService reads it back from there. With
     * a nonzero delay this returns before the service is started, and any fallback report happens
     * later on the main thread.
     */
    public static void sendDelayedEvent(Context context, boolean active, String packageName, String deviceId, String taskId, String seqId, String eventName, String pushTimestamp, long delayMs) {
        String KEY_EVENT_NAME = DecryptString.decryptString("acddff792e9fb050c54a18c552556630");
        String KEY_PACKAGE = DecryptString.decryptString("002cefb3243b1de5f7ba244c2e980f4c");
        String KEY_ID = DecryptString.decryptString("7591922964b26b0a321103052b6e75a9");
        String KEY_SN = DecryptString.decryptString("3e1d948985795831e02131a8bd23a681");
        String KEY_TIMESTAMP = DecryptString.decryptString("c7211a05a832a3ce03ed9085165b8c58");
        String KEY_TASK_ID = DecryptString.decryptString("a9b0aaa7bec40a34d65216af0e9e7049");
        String KEY_SOURCE = DecryptString.decryptString("0c4dfb65b74f3754ec05a30cd5adf71f");
        String KEY_ACT_ID = DecryptString.decryptString("1ffa6c12b096e1704f2e6e7464039a3c");
        String KEY_CALLBACK_URL = DecryptString.decryptString("b1ce24629ebb851347757eb9f4664cdc");
        Map<String, String> map = new HashMap<>(8);
        map.put(KEY_EVENT_NAME, eventName);
        map.put(KEY_PACKAGE, packageName);
        map.put(KEY_ID, deviceId);
        // The serial number always comes from AccountInfo; callers cannot pass one in.
        String sn = AccountInfo.getSn(context);
        map.put(KEY_SN, sn);
        // A null or empty push timestamp becomes the current time in seconds. dispatchToService
        // later parses this value with Long.valueOf, so any non-empty value must be a decimal
        // integer.
        if (TextUtils.isEmpty(pushTimestamp)) {
            pushTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        }
        map.put(KEY_TIMESTAMP, pushTimestamp);
        map.put(KEY_TASK_ID, taskId);
        String SOURCE_DETAIL = DecryptString.decryptString("a89382a8fb0d83ab893d070efcab26db");
        // Every event from this path carries this same source value.
        map.put(KEY_SOURCE, SOURCE_DETAIL);
        // The act-id slot always gets the current second.
        String activeTime = String.valueOf(System.currentTimeMillis() / 1000);
        map.put(KEY_ACT_ID, activeTime);
        // The key is left out when seqId is empty. dispatchToService then substitutes "" for the
        // callback URL.
        if (!TextUtils.isEmpty(seqId)) {
            map.put(KEY_CALLBACK_URL, seqId);
        }
        // Fall back to the local reporter when the push service cannot be started
        if (!tryStartService(context, map, active, delayMs)) {
            dispatchToService(context, active, eventName, map);
        }
    }

    /**
     * Turns a stats map into a StatEvent and passes it to the reporter, logging every call first.
     * The event name used by reportMessageStat is logged only and never reported. Long.valueOf
     * throws NumberFormatException when the timestamp key is missing or not a decimal integer, and
     * that exception reaches the caller.
     */
    public static void dispatchToService(Context context, boolean active, String eventName, Map<String, String> map) {
        String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
        DebugLogger.e(TAG, DecryptString.decryptString("6f87db81699f74c003e2f9a16ea1d8de85eaf6ad5daac8d378ffaa1792a84894") + eventName + DecryptString.decryptString("99922a62c6347ddfaa89149046fa9381") + map);
        if (!DecryptString.decryptString("c470120f38b9e2173cf29341fb6d6e05d729d2605c809748779184d645d8e3ee").equals(eventName)) {
            String KEY_ACT_ID = DecryptString.decryptString("1ffa6c12b096e1704f2e6e7464039a3c");
            String actId;
            // sendDelayedEvent always fills this key, so the current-second fallback applies only
            // to maps built elsewhere.
            if (map.get(KEY_ACT_ID) != null) {
                actId = map.get(KEY_ACT_ID);
            } else {
                actId = String.valueOf(System.currentTimeMillis() / 1000);
            }
            // A reporter is fetched on every call, with null for both extra arguments.
            Reporter reporter = ReporterFactory.getReporter(context, null, null);
            String KEY_TIMESTAMP = DecryptString.decryptString("c7211a05a832a3ce03ed9085165b8c58");
            String KEY_ID = DecryptString.decryptString("7591922964b26b0a321103052b6e75a9");
            String KEY_SN = DecryptString.decryptString("3e1d948985795831e02131a8bd23a681");
            String KEY_TASK_ID = DecryptString.decryptString("a9b0aaa7bec40a34d65216af0e9e7049");
            String KEY_SOURCE = DecryptString.decryptString("0c4dfb65b74f3754ec05a30cd5adf71f");
            String KEY_PACKAGE = DecryptString.decryptString("002cefb3243b1de5f7ba244c2e980f4c");
            String KEY_CALLBACK_URL = DecryptString.decryptString("b1ce24629ebb851347757eb9f4664cdc");
            // count is always 1 and a null or empty callback URL becomes "". The sequence is the
            // value PrefsHelper.incrementCounter returns for this task id, turned into text, e.g.
            // 3 becomes "3".
            StatEvent event = StatEvent.builder()
                    .eventName(eventName)
                    .count(1)
                    .timestamp(Long.valueOf(map.get(KEY_TIMESTAMP)))
                    .actId(actId)
                    .messageId(map.get(KEY_ID))
                    .sn(map.get(KEY_SN))
                    .taskId(map.get(KEY_TASK_ID))
                    .source(map.get(KEY_SOURCE))
                    .packageName(map.get(KEY_PACKAGE))
                    .callbackUrl(TextUtils.isEmpty(map.get(KEY_CALLBACK_URL)) ? "" : map.get(KEY_CALLBACK_URL))
                    .sequence(String.valueOf(PrefsHelper.incrementCounter(context, map.get(KEY_TASK_ID))))
                    .build();
            // active is passed through unchanged from the report method that started the chain.
            reporter.report(event, active);
        }
    }

    /**
     * Starts the intent from buildServiceIntent and returns whether the caller may treat the
     * report as handled. A null intent returns false. With delayMs zero, startService runs now and
     * any exception becomes false, so the caller falls back. With a nonzero delay, true is
     * returned at once, and a later failure is handled inside the posted task by calling
     * dispatchToService directly.
     */
    private static boolean startPushService(Context context, Intent intent, boolean active, Map<String, String> map, long delayMs) {
        if (intent != null) {
            if (delayMs != 0) {
                // The task runs on the main looper after delayMs and captures context, intent, map
                // and active, so changes a caller makes to the map afterwards are seen by the
                // fallback.
                new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
                        try {
                            context.startService(intent);
                            DebugLogger.i(TAG, DecryptString.decryptString("20ca6838e30aeedaaa338537fb3d068b") + delayMs + DecryptString.decryptString("9d090f8dd8f464a2d5316f8e3145c5d60db6c39b6114f4ead01020b68f0252ee4043bd0b51638d0ffaa6f0e70e6ff4eb") + intent.getStringExtra(DecryptString.decryptString("d097c2349c3f12133533ce2a4a14557d1adec7b14084cc634eca168c15d73c5f")));
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLogger.e(TAG, DecryptString.decryptString("6d5d43b5d29321407634271cf638b0c64794334536f65df74b32121ddc5ccf1a72be21647e25c77b794f2ea0c0b62ed2") + e.getMessage());
                            // Reads the event name back under the same key sendDelayedEvent
                            // writes; for a map without that key the event name passed on is null.
                            dispatchToService(context, active, map.get(DecryptString.decryptString("acddff792e9fb050c54a18c552556630")), map);
                        }
                    }
                }, delayMs);
                // Returned before the service has been started, so the caller skips its own
                // fallback even though the start may still fail.
                return true;
            }
            try {
                context.startService(intent);
                String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
                DebugLogger.i(TAG, DecryptString.decryptString("ec71cfcaa32c680a7d2ac1e771e3458e57298abe6fe461dc77734aa124d267a23c4fabba02074cb520c5d3851d6bb01d0484effab863a95c77d2bc967708df7b") + intent.getStringExtra(DecryptString.decryptString("d097c2349c3f12133533ce2a4a14557d1adec7b14084cc634eca168c15d73c5f")));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
                DebugLogger.e(TAG, DecryptString.decryptString("8b34675a0ae392f50b899fba59abdf06f9cf10545f1df4b9f7cf3f49c4cda04d") + e.getMessage());
                return false;
            }
        }
        // Reached only when intent is null, that is when buildServiceIntent found no service or
        // could not serialize the map.
        String TAG = DecryptString.decryptString("149c3a53efc9ec02aa3868e686fa0c80");
        DebugLogger.e(TAG, DecryptString.decryptString("8b34675a0ae392f50b899fba59abdf06142883dbf3f316860cc27c33d0e034fd17ef27d86138d6c18ed4f635e56112a4"));
        return false;
    }

    /**
     * Lookup and start in one step; false tells the caller to report locally through
     * dispatchToService.
     */
    private static boolean tryStartService(Context context, Map<String, String> map, boolean active, long delayMs) {
        Intent intent = buildServiceIntent(context, map);
        return startPushService(context, intent, active, map, delayMs);
    }

    /**
     * Reports through sendEvent with active true and no delay.
     */
    public static void reportClickEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("3d8b42915d7c3c9cb629e7fc976a65cd");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    /**
     * Delayed variants pass active false, unlike their immediate forms; reportOpenEventDelayed is
     * the only delayed variant that passes true.
     */
    public static void reportClickEventDelayed(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp, long delayMs) {
        String type = DecryptString.decryptString("71369fdb4e8cae6f5c5fd72be9825c66");
        sendDelayedEvent(context, false, packageName, deviceId, taskId, seqId, type, pushTimestamp, delayMs);
    }

    public static void reportShowEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("3ab7daf58e5c34d4c2c8360656b4f895");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    public static void reportShowEventDelayed(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp, long delayMs) {
        String type = DecryptString.decryptString("f9f4b10dddaf796c29fb2e1b86f1f492");
        sendDelayedEvent(context, false, packageName, deviceId, taskId, seqId, type, pushTimestamp, delayMs);
    }

    /**
     * The delayed counterpart below uses a different event name and passes active false.
     */
    public static void reportArriveEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("37c987c2f3913ca92bbdbc86badf921b");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    public static void reportArriveEventDelayed(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp, long delayMs) {
        String type = DecryptString.decryptString("6c751885bc24d715f677e035dca87bd0");
        sendDelayedEvent(context, false, packageName, deviceId, taskId, seqId, type, pushTimestamp, delayMs);
    }

    public static void reportRevokeEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("25c7430b93c6642a871413da9c7e2684");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    public static void reportRevokeEventDelayed(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp, long delayMs) {
        String type = DecryptString.decryptString("b87f3e5be670a8ec91f56e5111b42852");
        sendDelayedEvent(context, false, packageName, deviceId, taskId, seqId, type, pushTimestamp, delayMs);
    }

    public static void reportOpenEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("c9da84113313d833d4b0b927e36b51fe");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    /**
     * Passes active true, unlike every other delayed variant.
     */
    public static void reportOpenEventDelayed(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp, long delayMs) {
        String type = DecryptString.decryptString("d78142b489ef82d6d0f63ef90666d2e6");
        sendDelayedEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp, delayMs);
    }

    /**
     * The only immediate report method that passes active false to sendEvent.
     */
    public static void reportCancelEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("6c751885bc24d715f677e035dca87bd0");
        sendEvent(context, false, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }

    /**
     * Uses the same event-name string as reportCancelEvent and reportArriveEventDelayed, so these
     * reports differ only in the active flag and the delay.
     */
    public static void reportPassThroughEvent(Context context, String packageName, String deviceId, String taskId, String seqId, String pushTimestamp) {
        String type = DecryptString.decryptString("6c751885bc24d715f677e035dca87bd0");
        sendEvent(context, true, packageName, deviceId, taskId, seqId, type, pushTimestamp);
    }
}
