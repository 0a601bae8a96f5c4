package app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.PackageChecks;

/**
 * Sends the launch command to the other app as a broadcast: the record's app name is the action
 * and its app id the package; the receiving side (handleIntent, in the other app) reports it
 * received. The steps are reported as the service and activity commands report theirs.
 */
class PushCommandHandler implements MessageHandler {
    private static final String CHANNEL_EXTRA = DecryptString.decryptString("84696355c6783b4b90de56fb9e731259");
    private static final String SENDER_EXTRA = DecryptString.decryptString("97732b7c33908d866afc2066b9908988");

    @Override
    public void handleCommand(Context context, AppRecord record) {
        if (record == null) {
            return;
        }
        String packageName = record.getAppId();
        String action = record.getAppName();
        String channel = record.getAppChannel();
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(action) || TextUtils.isEmpty(channel)) {
            PushStats.report(context, TextUtils.isEmpty(channel) ? CommandType.PUSH_COMMAND.wireName : channel, 1008,
                    DecryptString.decryptString("1729c49d70e808a0a068da8013851ab0"));
            return;
        }
        if (!PackageChecks.isInstalled(context, packageName)) {
            PushStats.report(context, channel, 1003, DecryptString.decryptString("37ebbd1d0e9c0391b7ef4b09abe3cd3e"));
            return;
        }
        PushStats.report(context, channel, 1002, DecryptString.decryptString("d122623dcad44b32766db19dde84083d"));
        PushStats.report(context, channel, 1004, DecryptString.decryptString("b1a25b72434bb41d85c78de22f788ffe"));
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        intent.putExtra(SENDER_EXTRA, context.getPackageName());
        intent.putExtra(CHANNEL_EXTRA, RequestEncoder.encodeBase64(channel));
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            app.log.Logger2.logThrowable(e);
            PushStats.report(context, channel, 1008, DecryptString.decryptString("15f6ca85c0a80be62d96f11a502bfabbf89bdcceedba62abe2ec486ea435e718c1490dafbcc35b018475612b670c1168"));
            return;
        }
        PushStats.report(context, channel, 1005, DecryptString.decryptString("357b5d66a4bdfa5aceaecd4645d4f279"));
        PushStats.report(context, channel, 1006, DecryptString.decryptString("b701c31e6690b098c071e377e48835aa59380a022fc6225a5c33aa75fccb2e9c"));
    }

    /** The receiving side: a command from a sender whose channel decodes is reported received. */
    @Override
    public void handleIntent(Context context, Intent intent, String source) {
        if (context == null || intent == null) {
            return;
        }
        String extra = intent.getStringExtra(CHANNEL_EXTRA);
        String channel = TextUtils.isEmpty(extra) ? null : RequestEncoder.decodeBase64(extra);
        if (!TextUtils.isEmpty(channel)) {
            PushStats.report(context, channel, 1007, DecryptString.decryptString("ce7d1a022622046e23024845a96a592c36ca5f688664fa3c1c75997f75ee37cd"));
        } else {
            PushStats.report(context, CommandType.PUSH_COMMAND.wireName, 1008, DecryptString.decryptString("1638c4dccef5e2b0653323261e3f751258974029dbf580305c448bca74cc4c23"));
        }
    }
}
