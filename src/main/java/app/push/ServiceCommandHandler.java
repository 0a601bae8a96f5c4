/*
 * Starts a named service in another package and, on the receiving side, checks the intent that
 * started it. handleCommand passes a record's fields to sendCommand. sendCommand checks the inputs
 * and that the package is installed. It then starts the service with an explicit intent carrying
 * this app's package name and a Base64-encoded channel. handleIntent reads those extras back when
 * the context is a Service. Each outcome is reported to PushStats with a numeric code.
 */
package app.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.PackageChecks;

import app.log.Logger2;

class ServiceCommandHandler implements MessageHandler {
    
    /**
     * Only the single action that sendCommand sets is handled; intents with any other action are
     * ignored.
     */
    private void handleAction(Service service, Intent intent) {
        String action = intent.getAction();
        
        if (DecryptString.decryptString("efd017338a7490a5df283d3ec59e0e977ba54ad09f314b021c6c6383e39a8447").equals(action)) {
            String senderPackage = intent.getStringExtra(DecryptString.decryptString("97732b7c33908d866afc2066b9908988"));
            String encodedChannel = intent.getStringExtra(DecryptString.decryptString("84696355c6783b4b90de56fb9e731259"));
            
            // With no sender package, code 1007 is reported under a fixed channel string and
            // nothing else happens.
            if (TextUtils.isEmpty(senderPackage)) {
                PushStats.report(service.getApplicationContext(), DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc"), 1007, DecryptString.decryptString("d5f448343bb29da012099fbf00f2a306b1d6f4f3e817940eb8f775545e24a7aa"));
                return;
            }
            
            // When a channel extra is present, the report is filed under the decoded channel, or
            // as 1008 under the fixed string if decoding yields empty. Without that extra, the
            // report is filed under the sender package.
            if (!TextUtils.isEmpty(encodedChannel)) {
                String appChannel = RequestEncoder.decodeBase64(encodedChannel);
                if (!TextUtils.isEmpty(appChannel)) {
                    PushStats.report(service.getApplicationContext(), appChannel, 1007, DecryptString.decryptString("d5f448343bb29da012099fbf00f2a306f8c24f765683f027c372ba11416b5d0e"));
                } else {
                    PushStats.report(service.getApplicationContext(), DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc"), 1008, DecryptString.decryptString("ad7bd850eb0418e33ac02cfe56908463bf87487fe706e1dff78a302d66767680"));
                }
                return;
            } else {
                PushStats.report(service.getApplicationContext(), senderPackage, 1007, DecryptString.decryptString("80d787214487b023a4ce9d1f8228249cc0ea40e7420a544309a9993728588fc5"));
                return;
            }
        }
    }
    
    /**
     * Needs a non-null context and non-empty package and service names; otherwise the else branch
     * reports 1008, using the fixed channel string when appChannel is empty.
     */
    private void sendCommand(Context context, String packageName, String serviceName, String appChannel) {
        if ((context != null) && (!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(serviceName))) {
            // A package that is not installed is reported as 1003, and no start is attempted.
            if (!PackageChecks.isInstalled(context, packageName)) {
                PushStats.report(context, appChannel, 1003, DecryptString.decryptString("37ebbd1d0e9c0391b7ef4b09abe3cd3e"));
                return;
            } else {
                // 1002 and 1004 are reported before the start attempt, so they appear even when
                // the start later fails.
                PushStats.report(context, appChannel, 1002, DecryptString.decryptString("d122623dcad44b32766db19dde84083d"));
                PushStats.report(context, appChannel, 1004, DecryptString.decryptString("b1a25b72434bb41d85c78de22f788ffe"));
                
                try {
                    Intent intent = new Intent();
                    intent.setClassName(packageName, serviceName);
                    intent.setAction(DecryptString.decryptString("efd017338a7490a5df283d3ec59e0e977ba54ad09f314b021c6c6383e39a8447"));
                    intent.putExtra(DecryptString.decryptString("97732b7c33908d866afc2066b9908988"), context.getPackageName());
                    intent.putExtra(DecryptString.decryptString("84696355c6783b4b90de56fb9e731259"), RequestEncoder.encodeBase64(appChannel));
                    
                    // startService returns null when no matching service is found, which is
                    // reported as 1008. Exceptions such as SecurityException or Android's
                    // background-start IllegalStateException are caught below and also reported as
                    // 1008.
                    if (context.startService(intent) == null) {
                        PushStats.report(context, appChannel, 1008, DecryptString.decryptString("c8bb2d453b7fae1d6b6f93aab63a2d3182841ef4e466d6a316c60abe8c3dd123"));
                        return;
                    } else {
                        PushStats.report(context, appChannel, 1005, DecryptString.decryptString("357b5d66a4bdfa5aceaecd4645d4f279"));
                    }
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                    PushStats.report(context, appChannel, 1008, DecryptString.decryptString("15f6ca85c0a80be62d96f11a502bfabbf89bdcceedba62abe2ec486ea435e7184f31d9ecab53a1d766d382337f20bd6c"));
                    return;
                }
                
                // Reached only after startService returned a component name, right after 1005.
                PushStats.report(context, appChannel, 1006, DecryptString.decryptString("b701c31e6690b098c071e377e48835aa59380a022fc6225a5c33aa75fccb2e9c"));
            }
            return;
        } else {
            if (TextUtils.isEmpty(appChannel)) {
                PushStats.report(context, DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc"), 1008, DecryptString.decryptString("1729c49d70e808a0a068da8013851ab0"));
            } else {
                PushStats.report(context, appChannel, 1008, DecryptString.decryptString("1729c49d70e808a0a068da8013851ab0"));
            }
            return;
        }
    }
    
    @Override
    public void handleCommand(Context context, AppRecord record) {
        if (record != null) {
            // The record's app id is used as the target package and its app version as the service
            // class name; a null record does nothing.
            this.sendCommand(context, record.getAppId(), record.getAppVersion(), record.getAppChannel());
        }
    }

    @Override
    public void handleIntent(Context context, Intent action, String packageName) {
        // The instanceof test also rejects null; packageName is not used.
        if (context != null && context instanceof Service) {
            this.handleAction((Service) context, action);
        }
    }
}
