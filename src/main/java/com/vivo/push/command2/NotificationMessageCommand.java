/*
 * Handles an incoming notification message. It first checks that this app's package is valid, then
 * sends a ContentMessage for the message id, and shows the notification only when push is enabled
 * and the parent handler's signature check passes. The display itself is handed to
 * NotificationShowTask on the main thread. Each refusal path instead sends a StatsCommand or a
 * status report carrying the message id, using the shared PushClient or NotifyUtil.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.PushExecutor;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command.ContentMessage;
import com.vivo.push.command.InsideNotificationCommand;
import com.vivo.push.command.StatsCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotifyUtil;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.ClientInfoUtils;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;

public final class NotificationMessageCommand extends MessageHandler {
    public interface StatusCallback {
        void onFailure();

        void onSuccess();
    }

    NotificationMessageCommand(Message2 message2) {
        super(message2);
    }

    @Override
    protected final void execute(Message2 message2) {
        // A null message is logged and ignored before any cast or config lookup.
        if (message2 == null) {
            PushLogger.error(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), DecryptString.decryptString("a57b901d4161fc23e2cf43e6b77f4758"));
            return;
        }
        // The setting is read before the package check, so the config lookup happens even when the
        // message is then rejected.
        boolean isEnablePush = ClientConfigManagerImpl.getInstance(this.context).isEnablePush();
        InsideNotificationCommand insideNotificationCommand = (InsideNotificationCommand) message2;
        // An invalid package is reported with code 2101 and returns before the ContentMessage is
        // sent, so this is the one path that skips it.
        if (!ClientInfoUtils.isPackageValid(this.context, this.context.getPackageName())) {
            StatsCommand statsCommand = new StatsCommand(2101L);
            HashMap<String, String> params = new HashMap<>();
            String msgIdName = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
            params.put(msgIdName, String.valueOf(insideNotificationCommand.getMsgId()));
            String appKeyName = DecryptString.decryptString("2fe033fcc2f58588f846dccba5caaf20");
            String appKey = PackageUtils.getAppKey(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(appKey)) {
                params.put(appKeyName, appKey);
            }
            statsCommand.setParams(params);
            PushClient.getInstance().sendCommand(statsCommand);
            return;
        }
        // From here on the ContentMessage for the message id is sent, whatever the later checks
        // decide.
        ContentMessage contentMessage = new ContentMessage(String.valueOf(insideNotificationCommand.getMsgId()));
        PushClient.getInstance().sendCommand(contentMessage);
        PushLogger.debug(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), new StringBuilder(DecryptString.decryptString("d623321049f6b97512a7ff6270f63a58627201e2ecac49e3dc740d3667fd7efb")).append(this.context.getPackageName()).append(DecryptString.decryptString("404954182eb3de967bcdc9e171b694b8")).append(isEnablePush).toString());
        String appKeyName = DecryptString.decryptString("2fe033fcc2f58588f846dccba5caaf20");
        String msgIdName = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
        // Stats are reported as 1020 when push is disabled and 1021 when the signature check
        // refuses the message. The app key is included only when non-empty.
        if (!isEnablePush) {
            StatsCommand statsCommand = new StatsCommand(1020L);
            HashMap<String, String> params = new HashMap<>();
            params.put(msgIdName, String.valueOf(insideNotificationCommand.getMsgId()));
            String appKey = PackageUtils.getAppKey(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(appKey)) {
                params.put(appKeyName, appKey);
            }
            statsCommand.setParams(params);
            PushClient.getInstance().sendCommand(statsCommand);
        } else if (verifySignature(PackageUtils.getAppInfo(this.context), insideNotificationCommand.getJson(), insideNotificationCommand.getTitle())) {
            InsideNotificationItem notificationItem = insideNotificationCommand.getNotificationItem();
            if (notificationItem != null) {
                int targetType = notificationItem.getTargetType();
                String tragetContent = notificationItem.getTragetContent();
                PushLogger.debug(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), new StringBuilder(DecryptString.decryptString("3b47bbec80fcc121de5b9632f1d76b28")).append(targetType).append(DecryptString.decryptString("9792fb0fb5de23648a5d36c54e355904")).append(tragetContent).toString());
                // Display is posted to the main thread through postMain, and the handler returns
                // without waiting for it.
                PushExecutor.postMain(new NotificationShowTask(this, notificationItem, insideNotificationCommand));
                return;
            }
            PushLogger.error(DecryptString.decryptString("11cd748ec94551eaf33ea7f60c0dcf8ed067958f23d518e9f360396123536ca4"), DecryptString.decryptString("a695ad11c03d803b54d1e0295cb06869"));
            PushLogger.logWithContext(this.context, new StringBuilder(DecryptString.decryptString("89fa385175fdeb96750c247b00ce01b545b15d662af6638b63826900e74abdbc")).append(insideNotificationCommand.getMsgId()).toString());
            // A verified message with no notification item is reported with status 1027 through
            // NotifyUtil rather than through a StatsCommand.
            NotifyUtil.reportStatus(this.context, insideNotificationCommand.getMsgId(), 1027L);
        } else {
            StatsCommand statsCommand = new StatsCommand(1021L);
            HashMap<String, String> params = new HashMap<>();
            params.put(msgIdName, String.valueOf(insideNotificationCommand.getMsgId()));
            String appKey = PackageUtils.getAppKey(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(appKey)) {
                params.put(appKeyName, appKey);
            }
            statsCommand.setParams(params);
            PushClient.getInstance().sendCommand(statsCommand);
        }
    }
}
