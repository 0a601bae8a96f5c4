/*
 * Handles a pass-through push message. It always sends a ContentMessage for the message id first.
 * It then delivers the message only when push is enabled and the inherited signature check accepts
 * its JSON and title. Accepted messages go to PushMessageTask through PushExecutor.post. A
 * disabled setting is reported as stats code 1020 and a failed check as 1021, each with the
 * message id and, when non-empty, the app key.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.PushExecutor;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command.ContentMessage;
import com.vivo.push.command.PassThroughCommand;
import com.vivo.push.command.StatsCommand;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;

final class PushMessageCommand extends MessageHandler {
    PushMessageCommand(Message2 message2) {
        super(message2);
    }

    @Override
    protected final void execute(Message2 message2) {
        // The message must be a non-null PassThroughCommand; the ContentMessage below is sent
        // before the push setting is even read.
        PassThroughCommand passThroughCommand = (PassThroughCommand) message2;
        ContentMessage contentMessage = new ContentMessage(String.valueOf(passThroughCommand.getMsgId()));
        PushClient.getInstance().sendCommand(contentMessage);
        boolean isEnablePush = ClientConfigManagerImpl.getInstance(this.context).isEnablePush();
        String appKeyName = DecryptString.decryptString("2fe033fcc2f58588f846dccba5caaf20");
        String msgIdName = DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a");
        if (!isEnablePush) {
            PushLogger.debug(DecryptString.decryptString("73999aaffb06fa1250da1204b500f39f"), new StringBuilder(DecryptString.decryptString("f74f3b17b8b64ccacdda515625def3e1")).append(message2).append(DecryptString.decryptString("f502efe177b6d909805caa473f9ce2e073d707ca2086e55cf987c7296959dce6")).toString());
            StatsCommand statsCommand = new StatsCommand(1020L);
            HashMap<String, String> params = new HashMap<>();
            params.put(msgIdName, String.valueOf(passThroughCommand.getMsgId()));
            String appKey = PackageUtils.getAppKey(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(appKey)) {
                params.put(appKeyName, appKey);
            }
            statsCommand.setParams(params);
            PushClient.getInstance().sendCommand(statsCommand);
        } else if (verifySignature(PackageUtils.getAppInfo(this.context), passThroughCommand.getMessageJson(), passThroughCommand.getTitle())) {
            UnvarnishedMessage message = passThroughCommand.getMessage();
            if (message != null) {
                int targetType = message.getTargetType();
                String tragetContent = message.getTragetContent();
                PushLogger.debug(DecryptString.decryptString("73999aaffb06fa1250da1204b500f39f"), new StringBuilder(DecryptString.decryptString("3b47bbec80fcc121de5b9632f1d76b28")).append(targetType).append(DecryptString.decryptString("9792fb0fb5de23648a5d36c54e355904")).append(tragetContent).toString());
                // Unlike notifications, delivery is posted with PushExecutor.post instead of
                // postMain, and the handler returns without waiting.
                PushExecutor.post(new PushMessageTask(this, message));
                return;
            }
            // A verified message without a payload is only logged; no stats or status report is
            // sent for it.
            PushLogger.error(DecryptString.decryptString("73999aaffb06fa1250da1204b500f39f"), DecryptString.decryptString("9614a9af9b92d0674c3defee38f18d5acd2574fa6a90388cabce98e41a382232"));
        } else {
            StatsCommand statsCommand = new StatsCommand(1021L);
            HashMap<String, String> params = new HashMap<>();
            params.put(msgIdName, String.valueOf(passThroughCommand.getMsgId()));
            String appKey = PackageUtils.getAppKey(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(appKey)) {
                params.put(appKeyName, appKey);
            }
            statsCommand.setParams(params);
            PushClient.getInstance().sendCommand(statsCommand);
        }
    }
}
