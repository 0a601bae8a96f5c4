package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

/**
 * Opens target activities from push records and reports each step to PushStats with a numeric
 * code.
 */
class IntentDispatcher implements MessageHandler {
  private void handleActivityIntent(Activity activity, Intent intent) {
    // Reads the channel in the form handleMessage writes it: Base64 under the same extra key.
    String extra = intent.getStringExtra(DecryptString.decryptString("84696355c6783b4b90de56fb9e731259"));
    boolean empty = TextUtils.isEmpty(extra);
    String reason = DecryptString.decryptString("1638c4dccef5e2b0653323261e3f751258974029dbf580305c448bca74cc4c23");
    String defaultChannel = DecryptString.decryptString("ac12898fbfda516499f781bde9727cab");
    // A decodable extra reports 1007 under that channel; a missing or undecodable one reports 1008
    // under the default channel.
    if(!empty) {
      String decoded = RequestEncoder.decodeBase64(extra);
      if(!TextUtils.isEmpty(decoded)) {
        Context appContext = activity.getApplicationContext();
        PushStats.report(appContext, decoded, 1007, DecryptString.decryptString("ce7d1a022622046e23024845a96a592c36ca5f688664fa3c1c75997f75ee37cd"));
        return;
      }
    }

    Context appContext = activity.getApplicationContext();
    PushStats.report(appContext, defaultChannel, 1008, reason);
  }

  private void handleMessage(Context context, AppRecord record) {
    String appId = record.getAppId();
    String appName = record.getAppName();
    String appChannel = record.getAppChannel();
    int status = record.getStatus();
    // Any missing field or a null context reports 1008, using the default channel when appChannel
    // is empty.
    if(context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(appChannel)) {
      String channel;
      if(TextUtils.isEmpty(appChannel)) {
        channel = DecryptString.decryptString("ac12898fbfda516499f781bde9727cab");
      } else {
        channel = appChannel;
      }
      String reason = DecryptString.decryptString("1729c49d70e808a0a068da8013851ab0");
      PushStats.report(context, channel, 1008, reason);
    } else if(!com.xiaomi.push.service.PackageChecks.hasActivityFor(context, appId, appName)) {
      PushStats.report(context, appChannel, 1003, DecryptString.decryptString("37ebbd1d0e9c0391b7ef4b09abe3cd3e"));
    } else {
      // 1002 and 1004 are reported before the launch attempt, so they are sent even when the
      // launch fails.
      PushStats.report(context, appChannel, 1002, DecryptString.decryptString("d122623dcad44b32766db19dde84083d"));
      PushStats.report(context, appChannel, 1004, DecryptString.decryptString("b1a25b72434bb41d85c78de22f788ffe"));
      Intent intent = new Intent(appName);
      intent.setPackage(appId);
      // The receiving side must decode with the same key and encoding.
      String encoded = RequestEncoder.encodeBase64(appChannel);
      intent.putExtra(DecryptString.decryptString("84696355c6783b4b90de56fb9e731259"), encoded);
      // 0x10800000 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS. NEW_TASK is
      // needed because context may not be an Activity.
      intent.addFlags(276824064);
      intent.setAction(appName);

      try {
        // A record with status 1 is launched only when the app is available; otherwise it reports
        // 1008.
        if(status == 1 && !PushManager2.isAppAvailable(context)) {
          PushStats.report(context, appChannel, 1008, DecryptString.decryptString("85e89f66725f6f1f48ba7aea47aac078015d84c590356042a716bee4f01b4eb9"));
          return;
        }

        context.startActivity(intent);
        PushStats.report(context, appChannel, 1005, DecryptString.decryptString("357b5d66a4bdfa5aceaecd4645d4f279"));
      } catch (Exception e) {
        Logger2.logThrowable(e);
        String reason = DecryptString.decryptString("15f6ca85c0a80be62d96f11a502bfabbf89bdcceedba62abe2ec486ea435e718c1490dafbcc35b018475612b670c1168");
        PushStats.report(context, appChannel, 1008, reason);
        return;
      }

      // 1006 is reported only after startActivity returned.
      PushStats.report(context, appChannel, 1006, DecryptString.decryptString("b701c31e6690b098c071e377e48835aa59380a022fc6225a5c33aa75fccb2e9c"));
    }
  }

  @Override
  public void handleCommand(Context context, AppRecord record) {
    if(record != null) {
      this.handleMessage(context, record);
    } else {
      String channel = DecryptString.decryptString("ac12898fbfda516499f781bde9727cab");
      String reason = DecryptString.decryptString("5c6385ac8ced31404aea03dff8bf563450da876ab22080ba3150b4357d68bc9d");
      PushStats.report(context, channel, 1008, reason);
    }

  }

  @Override
  public void handleIntent(Context context, Intent intent, String source) {
    // Only an Activity context with an intent is handled; anything else reports 1008 under the
    // default channel.
    if(context != null && context instanceof Activity && intent != null) {
      this.handleActivityIntent((Activity)context, intent);
    } else {
      String channel = DecryptString.decryptString("ac12898fbfda516499f781bde9727cab");
      String reason = DecryptString.decryptString("ddf6450e5f8af880f3bf41f4c9ec9c4c50da876ab22080ba3150b4357d68bc9d");
      PushStats.report(context, channel, 1008, reason);
    }

  }
}
