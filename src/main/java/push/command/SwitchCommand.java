/*
 * Turns a package's notification and through-message switches on or off, or queries them, against
 * the push server while keeping a copy of their state in local preferences. Callers set
 * switchType, switchOn and pushId before execute runs. execute asks buildSwitchResult whether a
 * server call is needed. If the stored switch already matches the request and no earlier request
 * for the same package and type is still awaiting confirmation, the status is filled from
 * preferences and the network is skipped. Otherwise the request is marked pending, the requested
 * value is written locally and the API is called; a reply carrying the success code clears the
 * pending mark and overwrites both local switches with the server's values.
 */
package push.command;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;

import app.push.dispatch.PrefsHelper;
import callback.TaskCallback;
import error.ApiError;
import response.ApiResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <p>Description: 子命令：开关消息
 */
public class SwitchCommand extends BasePushCommand<PushSwitchStatus> {
    /**
     * Sent with every API call and put in the intent; hasRequiredFields and checkParams both
     * reject an empty value.
     */
    private String pushId;
    /**
     * Requested state. The status-check branch (type 2) of buildSwitchResult ignores it, but
     * applySwitches still writes it for type 2.
     */
    private boolean switchOn;
    // 0: notification, 1: through message, 2: status check, 3: both
    private int switchType = 0;
    /**
     * Keyed by targetPackage, a fixed separator and switchType. True means a request was sent and
     * not yet confirmed, false means the server confirmed it. A missing key counts as pending, so
     * the first request for each package and type on a new instance always reaches the server.
     */
    private final Map<String, Boolean> switchCache = new HashMap<>();

    public SwitchCommand(Context context, String appId, String appKey,
                         String pushId, TaskCallback callback, ScheduledExecutorService scheduler) {
        this(context, appId, appKey, callback, scheduler);
        this.pushId = pushId;
    }

    public SwitchCommand(Context context, String appId, String appKey, TaskCallback callback, ScheduledExecutorService scheduler) {
        super(context, appId, appKey, callback, scheduler);
    }

    public SwitchCommand(Context context, TaskCallback callback, ScheduledExecutorService scheduler) {
        this(context, null, null, null, callback, scheduler);
    }

    /**
     * sendOnFinish is read at the end of execute to decide whether switch messages are broadcast.
     */
    public SwitchCommand(Context context, TaskCallback callback, ScheduledExecutorService scheduler, boolean sendOnComplete) {
        this(context, callback, scheduler);
        this.sendOnFinish = sendOnComplete;
    }


    /**
     * Like every preference helper here, the key is targetPackage when it is non-empty, else the
     * app's own package name. This one writes both switches with the same value.
     */
    private void setBothSwitches(boolean on) {
        PrefsHelper.saveFlagByKey(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName(), on);
        PrefsHelper.saveIdBoolean(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName(), on);
    }

    private void setNotificationSwitch(boolean on) {
        PrefsHelper.saveFlagByKey(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName(), on);
    }

    private void setThroughSwitch(boolean on) {
        PrefsHelper.saveIdBoolean(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName(), on);
    }

    /**
     * Tests only whether a notification value was ever stored, not what it is; the status check
     * uses this to tell "never fetched" from "off".
     */
    private boolean isNotificationEnabled() {
        return PrefsHelper.hasSuffixedKey(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName());
    }

    private boolean isThroughEnabled() {
        return PrefsHelper.hasIdKey(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName());
    }

    /**
     * The raw targetPackage goes into the key, so a null package becomes the text "null" rather
     * than falling back to the app's package. Example: a fresh instance with switchType 0 finds no
     * entry, so cached is null, pending is true, and the server is called even when preferences
     * already match.
     */
    private boolean isSwitchPending() {
        Boolean cached = switchCache.get(targetPackage + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + switchType);
        boolean pending = cached == null || cached;
        DebugLogger.e(DecryptString.decryptString("3c31c1e883271d4fd9539ed0bdf17a98"),
                DecryptString.decryptString("624e46bece495577616608b3990d4b0656436b880f4135723e0cf933bb4f9312") + targetPackage
                        + DecryptString.decryptString("ea88c0f28b7af7752350e41b8bb2101a") + switchType
                        + DecryptString.decryptString("68329ad1ff2e69b8388c15276f185420") + pending);
        return pending;
    }

    private boolean isNotificationSwitchOn() {
        return PrefsHelper.isFlagByKeyEnabled(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName());
    }

    /**
     * Types 0 and 1 each send one message of their own type. Type 3 sends type 0 and then type 1
     * with the same value. Type 2, a pure status check, sends nothing.
     */
    private void sendSwitchMessages() {
        switch (switchType) {
            case 0:
            case 1:
                PlatformMessageSender.sendSwitch(context, switchType, switchOn, targetPackage);
                break;
            case 3:
                PlatformMessageSender.sendSwitch(context, 0, switchOn, targetPackage);
                PlatformMessageSender.sendSwitch(context, 1, switchOn, targetPackage);
                break;
        }
    }

    private boolean isThroughSwitchOn() {
        return PrefsHelper.isEnabledById(context,
                !TextUtils.isEmpty(targetPackage) ? targetPackage : context.getPackageName());
    }

    /**
     * Returns null when the status can be answered from preferences, or when switchType is
     * unknown; otherwise returns the API result. The requested value is written locally before the
     * call, and execute later overwrites it with the server's values if the server accepts.
     */
    private ApiResult<String> buildSwitchResult(PushSwitchStatus status) {
        ApiResult<String> apiResult;
        switch (switchType) {
            case 0:
                status.setMessage(DecryptString.decryptString("df8c8737e88781daa3e1ab1bedc9a2194f869745fe3f1c6b099549e109dc8c9d"));
                // Example: notification stored as on, switchOn true, cache entry false: both tests
                // pass, the status is filled locally and no request is made.
                if (isNotificationSwitchOn() == switchOn && !isSwitchPending()) {
                    status.setSwitchNotificationMessage(switchOn);
                    status.setSwitchThroughMessage(isThroughSwitchOn());
                    return null;
                } else {
                    putSwitchCache(true);
                    setNotificationSwitch(switchOn);
                    apiResult = api.switchPush(appId, appKey, pushId, switchType, switchOn);
                    break;
                }
            case 1:
                status.setMessage(DecryptString.decryptString("3a4c242697c8f30039bde366cab793439d10745c72e9fa6338b294b6dbc68b50"));
                if (isThroughSwitchOn() == switchOn && !isSwitchPending()) {
                    status.setSwitchNotificationMessage(isNotificationSwitchOn());
                    status.setSwitchThroughMessage(switchOn);
                    return null;
                } else {
                    putSwitchCache(true);
                    setThroughSwitch(switchOn);
                    apiResult = api.switchPush(appId, appKey, pushId, switchType, switchOn);
                    break;
                }
            case 2:
                status.setMessage(DecryptString.decryptString("490a0c0757fdf30f32e47965ad2ba8ca"));
                // Goes to the server if either switch was never stored or an earlier check is
                // unconfirmed; only then can the stored values be trusted.
                if (!isNotificationEnabled() || !isThroughEnabled() || isSwitchPending()) {
                    putSwitchCache(true);
                    apiResult = api.checkSwitchStatus(appId, appKey, pushId);
                    break;
                } else {
                    status.setSwitchNotificationMessage(isNotificationSwitchOn());
                    status.setSwitchThroughMessage(isThroughSwitchOn());
                    return null;
                }
            case 3:
                status.setMessage(DecryptString.decryptString("b262610626b6d7350f91cae62bfecc66"));
                // Both stored switches must equal switchOn; one mismatch is enough to call
                // switchAll for both.
                if (!(isNotificationSwitchOn() == switchOn && isThroughSwitchOn() == switchOn) || isSwitchPending()) {
                    putSwitchCache(true);
                    setBothSwitches(switchOn);
                    apiResult = api.switchAll(appId, appKey, pushId, switchOn);
                    break;
                } else {
                    status.setSwitchNotificationMessage(switchOn);
                    status.setSwitchThroughMessage(switchOn);
                    return null;
                }
            // An unknown type leaves the status with the success code and no message, and no
            // request is made.
            default:
                return null;
        }
        return apiResult;
    }

    private void putSwitchCache(boolean isWaiting) {
        switchCache.put(targetPackage + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + switchType, isWaiting);
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * The code is always the same fixed value. The message names only the first empty field in the
     * order appId, appKey, pushId; with all three present no message is set.
     */
    @Override
    protected PushSwitchStatus checkParams() {
        PushSwitchStatus status = new PushSwitchStatus();
        status.setCode(DecryptString.decryptString("f7ca400cf5f4313169ffeec9271407a2"));

        if (TextUtils.isEmpty(appId)) {
            status.setMessage(DecryptString.decryptString("379e984dfb83599cd22c5756d0987cf2"));
        } else if (TextUtils.isEmpty(appKey)) {
            status.setMessage(DecryptString.decryptString("19fce8311a6704ac5970616dbc546f50cd2574fa6a90388cabce98e41a382232"));
        } else if (TextUtils.isEmpty(pushId)) {
            status.setMessage(DecryptString.decryptString("33724977e5f6a39dd5b23eb6842609abcd2574fa6a90388cabce98e41a382232"));
        }
        return status;
    }

    /**
     * Writes the requested value locally with no server call; types 2 and 3 both write the two
     * switches. Returns null in every case.
     */
    @Override
    protected PushSwitchStatus applySwitches() {
        switch (switchType) {
            case 0:
                setNotificationSwitch(switchOn);
                break;
            case 1:
                setThroughSwitch(switchOn);
                break;
            case 2:
            case 3:
                setBothSwitches(switchOn);
                break;
        }
        return null;
    }

    /**
     * The status starts with the pushId and the success code, so a locally answered request
     * reports success unchanged.
     */
    @Override
    protected PushSwitchStatus execute() {
        PushSwitchStatus status = new PushSwitchStatus();
        status.setPushId(pushId);
        String successCode = DecryptString.decryptString("140893f1fa297b95ee48222007a71fc6");
        status.setCode(successCode);

        ApiResult<String> apiResult = buildSwitchResult(status);
        String tag = DecryptString.decryptString("3c31c1e883271d4fd9539ed0bdf17a98");
        if (apiResult != null) {
            if (apiResult.isSuccess()) {
                PushSwitchStatus newStatus = new PushSwitchStatus(apiResult.getResult());
                DebugLogger.e(tag, DecryptString.decryptString("07732695894d73556db14deb0d8cc1d2c7177cf563b51c05d0acf8b751666940") + newStatus);
                // The server's own code decides whether its switches are taken.
                if (successCode.equals(newStatus.getCode())) {
                    // The pending mark is cleared only when the server's code matches; any other
                    // reply leaves it true, so the next identical request goes back to the server.
                    putSwitchCache(false);
                    DebugLogger.e(tag, DecryptString.decryptString("fa81028b6579240bc9a424eacab3d4363e4756c991276b3da29bf410fbac7546"));
                    status.setSwitchNotificationMessage(newStatus.isSwitchNotificationMessage());
                    status.setSwitchThroughMessage(newStatus.isSwitchThroughMessage());
                    // The server's values replace the value written before the call, even when
                    // they differ from what was requested.
                    setNotificationSwitch(newStatus.isSwitchNotificationMessage());
                    setThroughSwitch(newStatus.isSwitchThroughMessage());
                }
            } else {
                // On failure the local switch keeps the requested value written before the call,
                // and the cache entry stays pending.
                ApiError error = apiResult.getError();
                if (error.getErrorBody() != null) {
                    DebugLogger.e(tag, DecryptString.decryptString("641e872564e056954e52bdafe4e3a33f") + error.getErrorCode()
                            + DecryptString.decryptString("ab0d6bd5d33cc19881fbc5df4b61322a") + error.getErrorBody());
                }
                status.setCode(String.valueOf(error.getErrorCode()));
                status.setMessage(error.getErrorMessage());
                DebugLogger.e(tag, DecryptString.decryptString("5be6a267f29f22a5c2a44acd3b07346d56436b880f4135723e0cf933bb4f9312") + status);
            }
        }
        DebugLogger.e(tag, DecryptString.decryptString("9753e6bd72048b22407b1a1cad1021cf") + sendOnFinish
                + DecryptString.decryptString("45d73546d22cc6cfbdfe8c7804de6deac866c4cdb4113d74b3fd95c3cf8fc5a2") + switchesSent);
        // Broadcasts only when sendOnFinish is set and switchesSent is false; this runs after both
        // successful and failed calls.
        if (sendOnFinish && !switchesSent) {
            sendSwitchMessages();
        }
        return status;
    }

    @Override
    protected boolean hasRequiredFields() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pushId);
    }

    @Override
    protected Intent buildIntent() {
        Intent intent = new Intent();
        intent.putExtra(DecryptString.decryptString("6b5d5aaa304219905aede54aa17fa353"), appId);
        intent.putExtra(DecryptString.decryptString("dccc4aedbd977c4c958df887464afea9"), appKey);
        intent.putExtra(DecryptString.decryptString("18270b8ca42d4a6a62354551bfdcf820b2e2da6ec6b8e52b5e7c57e77e51c1ea"), context.getPackageName());
        intent.putExtra(DecryptString.decryptString("e43b822e4869bc38455ff630fab8f0ac"), pushId);
        intent.putExtra(DecryptString.decryptString("016e668ec31ba5c985cf0c6e093c79b7"), getCommandType());
        intent.putExtra(DecryptString.decryptString("8dc8d24f5d9368c34cd58dbe6cf5ea935eeee05c060b3b94e68fc2509a3ce4e6"), switchType);
        intent.putExtra(DecryptString.decryptString("0ff6320795c29254aaebe7e1f4af77ae"), switchOn ? DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb") : DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));
        return intent;
    }

    @Override
    protected int getCommandType() {
        // Fixed command type for this command, also put in the intent.
        return 16;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    @Override
    protected void reportStatus(PushSwitchStatus status) {
        PlatformMessageSender.sendSwitchStatus(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage,
                status);
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
