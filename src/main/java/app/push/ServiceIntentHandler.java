package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

/**
 * Starts the other app's service that answers the record's action (its app name) in its package
 * (its app id): the action is resolved to the service's class, which then starts as a service
 * command does. An action that no service answers is reported as a failed start.
 */
class ServiceIntentHandler extends ServiceCommandHandler {
    @Override
    public void handleCommand(Context context, AppRecord record) {
        if (record != null && context != null && !TextUtils.isEmpty(record.getAppId()) && !TextUtils.isEmpty(record.getAppName())) {
            Intent intent = new Intent(record.getAppName());
            intent.setPackage(record.getAppId());
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            record.setAppVersion(info == null || info.serviceInfo == null ? null : info.serviceInfo.name);
        }
        super.handleCommand(context, record);
    }
}
