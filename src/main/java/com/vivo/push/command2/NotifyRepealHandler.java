/*
 * Withdraws a displayed notification in response to a timestamp command. If PushClient has
 * verification enabled, the command's timestamp string and title are checked with verifySignature
 * against the app info. When that check fails, a stats command with code 1021 is sent, carrying
 * the message id and, if present, the package extra, and nothing is withdrawn. Otherwise
 * NotifyAdapterUtil.repealNotifyById is called with the command's timestamp. Success is reported
 * with status 1031, while failure is only logged.
 */
package com.vivo.push.command2;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.command.StatsCommand;
import com.vivo.push.command.TimestampCommand;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.NotifyUtil;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;

/**
 * 客户端撤回通知command处理
 */
final class NotifyRepealHandler extends MessageHandler {
    NotifyRepealHandler(Message2 message) {
        super(message);
    }

    @Override
    protected final void execute(Message2 message) {
        // Any message that is not a TimestampCommand makes this cast throw ClassCastException.
        TimestampCommand timestampCommand = (TimestampCommand) message;
        boolean isCheckAppData = PushClient.getInstance().isVerifyEnabled();
        String TAG = DecryptString.decryptString("ac7d35ebd8b3f70e3606e60c4f995573");

        if (isCheckAppData && !verifySignature(PackageUtils.getAppInfo(context),
            timestampCommand.getTimestampString(), timestampCommand.getTitle())) {
            PushLogger.debug(TAG, DecryptString.decryptString("b5169d95691a444316ddd466ea63241144651ac852c956bcc9895e3173081716"));
            StatsCommand statsCommand = new StatsCommand(1021L);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The numeric message id is turned into a string because the stats map holds only
            // strings.
            String messageId = String.valueOf(timestampCommand.getMsgId());
            hashMap.put(DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a"), messageId);
            String packageValue = PackageUtils.getPackageExtra(context, context.getPackageName());
            // A null or empty package extra is left out of the map instead of being stored as an
            // empty value.
            if (!TextUtils.isEmpty(packageValue)) {
                hashMap.put(DecryptString.decryptString("2f442fcc0e7186f94f1c9d9daf51cf06"), packageValue);
            }
            statsCommand.setParams(hashMap);
            PushClient.getInstance().sendCommand(statsCommand);
            return;
        }

        // The command's timestamp is used as the notification id to withdraw.
        boolean result = NotifyAdapterUtil.repealNotifyById(context, timestampCommand.getTimestamp());

        PushLogger.debug(TAG, DecryptString.decryptString("c723e2187259dc3a77e854a1f611da18") + timestampCommand.getTimestamp() + DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf") + result);

        if (result) {
            // 撤回消息成功
            PushLogger.info(context, DecryptString.decryptString("bc41aa51aa6985239c321ed582efd7bb52bc3eda4c398b8e422d1755808e072ebfdf5ed2cffb467ee8fbc5d3a6866dbc60389e037f2e4913c4228fe2352a7fd7") + timestampCommand.getTimestamp());
            // Status 1031 is reported only on success; a failed withdrawal sends no status at all.
            NotifyUtil.reportStatus(context, timestampCommand.getTimestamp(), 1031L);
        } else {
            // 通知消息撤回失败
            PushLogger
                .debug(TAG, DecryptString.decryptString("5ab66393e915e24af4b83f2720faed10b30722cd699a0d31708b312a9ef4d14acd2574fa6a90388cabce98e41a382232") + timestampCommand.getTimestamp());
            PushLogger.warn(context, DecryptString.decryptString("bc41aa51aa6985239c321ed582efd7bb209ac97d0569e6a8972c3e9901c3958da3c5ee10fb315acebdc22e5987bb4b6c") + timestampCommand.getTimestamp());
        }

    }
}
