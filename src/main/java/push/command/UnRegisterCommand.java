/*
 * Unregisters the app, or targetPackage when it is set, from the push service. execute reads the
 * push id stored for the package; if there is none, nothing is registered and success is reported
 * without a request. Otherwise it needs an IMEI or a device ID, calls unRegister, and on the
 * success code clears the stored push id by saving an empty string. Only appId and appKey are
 * validated, because the push id comes from preferences rather than from the caller.
 */
package push.command;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import app.push.dispatch.PrefsHelper;
import account.AccountInfo;
import callback.TaskCallback;
import error.ApiError;
import response.ApiResult;

import java.util.concurrent.ScheduledExecutorService;

/**
 * <p>Description: 子命令：取消注册推送服务
 */
public class UnRegisterCommand extends BasePushCommand<UnRegisterStatus> {
    public UnRegisterCommand(Context context, String appId, String appKey,
                             TaskCallback callback, ScheduledExecutorService scheduler) {
        super(context, appId, appKey, callback, scheduler);
    }

    public UnRegisterCommand(Context context, TaskCallback callback, ScheduledExecutorService scheduler) {
        this(context, null, null, callback, scheduler);
    }

    /**
     * sendOnFinish is only stored by this command; execute here does not read it.
     */
    public UnRegisterCommand(Context context, TaskCallback callback, ScheduledExecutorService scheduler, boolean sendOnComplete) {
        this(context, callback, scheduler);
        this.sendOnFinish = sendOnComplete;
    }

    @Override
    protected boolean hasRequiredFields() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    @Override
    protected Intent buildIntent() {
        Intent intent = new Intent();
        intent.putExtra(DecryptString.decryptString("6b5d5aaa304219905aede54aa17fa353"), appId);
        intent.putExtra(DecryptString.decryptString("dccc4aedbd977c4c958df887464afea9"), appKey);
        // The intent carries the app's own package name even when targetPackage is set.
        intent.putExtra(DecryptString.decryptString("18270b8ca42d4a6a62354551bfdcf820b2e2da6ec6b8e52b5e7c57e77e51c1ea"), context.getPackageName());
        intent.putExtra(DecryptString.decryptString("016e668ec31ba5c985cf0c6e093c79b7"), getCommandType());
        return intent;
    }

    @Override
    protected int getCommandType() {
        // Fixed command type for this command, also put in the intent.
        return 32;
    }

    @Override
    protected void reportStatus(UnRegisterStatus status) {
        // Sent to targetPackage, or to the app itself when it is empty.
        PlatformMessageSender.sendUnRegisterStatus(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage,
                status);
    }

    @Override
    protected UnRegisterStatus checkParams() {
        UnRegisterStatus status = new UnRegisterStatus();
        status.setCode(DecryptString.decryptString("f7ca400cf5f4313169ffeec9271407a2"));

        if (TextUtils.isEmpty(appId)) {
            status.setMessage(DecryptString.decryptString("379e984dfb83599cd22c5756d0987cf2"));
        } else if (TextUtils.isEmpty(appKey)) {
            status.setMessage(DecryptString.decryptString("19fce8311a6704ac5970616dbc546f50cd2574fa6a90388cabce98e41a382232"));
        }
        return status;
    }

    @Override
    protected UnRegisterStatus applySwitches() {
        return null;
    }

    @Override
    protected UnRegisterStatus execute() {
        UnRegisterStatus status = new UnRegisterStatus();

        // An empty targetPackage stands for the app itself, as in reportStatus.
        String packageName = TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage;
        String pushId = PrefsHelper.getSuffixedString(context, packageName);
        String successCode = DecryptString.decryptString("140893f1fa297b95ee48222007a71fc6");
        // No stored push id: reported as a successful unregister with no request, so repeated
        // calls are harmless.
        if (TextUtils.isEmpty(pushId)) {
            status.setCode(successCode);
            status.setMessage(DecryptString.decryptString("d5b90e9baa87745fef08fe5e306b992ab23947ccb0e4c8c908b7788e910481fd1aacdbf709521632dd8a4ea6f3b51319700fb76a4e7becf753be7b701b6c7dca"));
            status.setIsUnRegisterSuccess(true);
            return status;
        }

        String imei = AccountInfo.getImei(context);
        String deviceId = AccountInfo.getDeviceId(context);
        // Fails only when both are empty; one of them is enough to proceed.
        if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(deviceId)) {
            status.setCode(DecryptString.decryptString("88e08a14a2bef33417ebb8f088e0ed3d"));
            status.setMessage(DecryptString.decryptString("a127a913ed0cf31d1b689c06fc332d6779bff1afb9754b9463f5a03ad78265cd"));
            return status;
        }

        // Both identifiers are passed even if one of them is empty.
        ApiResult<String> apiResult = api.unRegister(appId, appKey, deviceId, imei);
        String tag = DecryptString.decryptString("3c31c1e883271d4fd9539ed0bdf17a98");
        // On failure the stored push id is kept, so a later call will try again.
        if (!apiResult.isSuccess()) {
            ApiError error = apiResult.getError();
            if (error.getErrorBody() != null) {
                DebugLogger.e(tag, DecryptString.decryptString("641e872564e056954e52bdafe4e3a33f") + error.getErrorCode()
                        + DecryptString.decryptString("ab0d6bd5d33cc19881fbc5df4b61322a") + error.getErrorBody());
            }
            status.setCode(String.valueOf(error.getErrorCode()));
            status.setMessage(error.getErrorMessage());
            DebugLogger.e(tag, DecryptString.decryptString("692d7979d719092c6e828861b0f016ee56436b880f4135723e0cf933bb4f9312") + status);
        } else {
            // The server's own status is returned, so callers get its code and message; this
            // method does not set the unregister flag on it.
            UnRegisterStatus newStatus = new UnRegisterStatus(apiResult.getResult());
            DebugLogger.e(tag, DecryptString.decryptString("263ee5e64e1be209600dae5d4c66d67c79f360e869af4faeb6eb59f283983a36") + newStatus);

            if (successCode.equals(newStatus.getCode())) {
                // The stored push id is cleared only when the server reports the success code.
                PrefsHelper.saveSuffixedString(context, "", packageName);
            }
            return newStatus;
        }
        return status;
    }
}
