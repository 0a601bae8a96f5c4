/*
 * Reports the outcome of showing a pushed notification. NotificationShowTask passes an instance of
 * this callback into the BitmapLoadTask it creates. Each outcome builds a string map holding the
 * message id from the task's inside command and, when the lookup returns one, the current app's
 * package extra. The map is then handed to NotifyUtil.report with a numeric code. A success is
 * reported only for some PushClient version codes; otherwise it is just logged.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushClient;
import com.vivo.push.util.NotifyUtil;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;

final class ArrivalStatusCallback implements NotificationMessageCommand.StatusCallback {
    /**
     * Source of the message id and of the context used for the package extra lookup; set once by
     * the constructor.
     */
    final NotificationShowTask task;

    ArrivalStatusCallback(NotificationShowTask notificationShowTask) {
        this.task = notificationShowTask;
    }

    @Override
    public final void onFailure() {
        String msgIdKey = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
        String valueOf = String.valueOf(this.task.insideCommand.getMsgId());
        String packageExtraKey = DecryptString.decryptString("2f442fcc0e7186f94f1c9d9daf51cf06");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(msgIdKey, valueOf);
        // The extra key is added only when the lookup returns a non-empty value; on null or empty
        // only the message id is sent with code 2122.
        String packageExtra = PackageUtils.getPackageExtra(this.task.command.context, this.task.command.context.getPackageName());
        if (!TextUtils.isEmpty(packageExtra)) {
            hashMap.put(packageExtraKey, packageExtra);
        }
        NotifyUtil.report(2122, hashMap);
    }

    @Override
    public final void onSuccess() {
        String validExtra = null;
        long l = PushClient.getInstance().getVersionCode();
        // Success is reported only when the version code is at least 1400 or exactly 1340. For
        // example, 1339 or 1399 falls through to the info log, which appends the version code.
        if (l >= 1400 || l == 1340) {
            String eventKey = DecryptString.decryptString("251f7147df41a7385da6804953c0aaca");
            String eventValue = DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb");
            String msgIdKey = DecryptString.decryptString("497d277414b92d4c05d49f81960b8fbf");
            String packageExtraKey = DecryptString.decryptString("6b5d5aaa304219905aede54aa17fa353");
            String statusKey = DecryptString.decryptString("dda34a27368738cd7d09a95358021e91");
            String resultKey = DecryptString.decryptString("36a981c6328eec2bdb281450ae37f0f4");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(eventKey, eventValue);
            String valueOf = String.valueOf(this.task.insideCommand.getMsgId());
            hashMap.put(msgIdKey, valueOf);
            String packageExtra = PackageUtils.getPackageExtra(this.task.command.context, this.task.command.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                validExtra = packageExtra;
            }
            if (validExtra != null) {
                hashMap.put(packageExtraKey, validExtra);
            }
            // The same decoded value stored under the event key is reused for the status and
            // result keys.
            hashMap.put(statusKey, eventValue);
            hashMap.put(resultKey, eventValue);
            NotifyUtil.report(6, hashMap);
            return;
        }
        PushLogger.info(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), DecryptString.decryptString("e65b607a079ed8662c3e56246d39ad8d84920857c31e91b14e5f120968d22f9c2d0a72140128146d27bc70c328761f9802cc824230ab2818f8c006d692e6d370d8411ad9738e56acb0b0c905041d6edf") + String.valueOf(l));
    }
}
