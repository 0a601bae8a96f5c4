/*
 * Toggles the enabled state of this app's own push service and broadcast receiver in response to a
 * message carrying two small codes. execute first drops the message when this app's package is
 * reported as the top package. It then uses the first code to set the service and the second code
 * to set the receiver, each to enabled, disabled or default. The service is found by querying the
 * package manager for an intent action restricted to this app's package, and the receiver is found
 * through queryReceivers, which retries with a second action. In every path only the first match
 * is changed, and only when its current state differs from the target.
 */
package com.vivo.push.command2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.BaseHandler;
import com.vivo.push.Message2;
import com.vivo.push.command.IntPairMessage;
import com.vivo.push.sdk.SdkManager;
import com.vivo.push.util.ClientInfoUtils;
import com.vivo.push.util.PushLogger;

import java.util.List;

/**
 * Handles IntPairMessage only, because execute casts the message without checking its type.
 */
final class ComponentToggleCommand extends BaseHandler {

    ComponentToggleCommand(Message2 message2) {
        super(message2);
    }

    /**
     * Returns true only when it actually switches the service from another state to enabled (state
     * 1). It returns false when the service is already enabled or when no service matches. Callers
     * in this class ignore the result.
     */
    public static boolean enableService(Context context) {
        Intent intent = new Intent(DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa2deb3fdc25e3f427c6f91f759dec5458a1c1c697d8c2241091817cc1511b6ff6"));
        intent.setPackage(context.getPackageName());
        // The flag value 576 includes 512, the platform's flag for matching disabled components,
        // so a service that was disabled earlier is still found and can be turned back on.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 576);
        String tag = DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956");
        if (services != null && services.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            // Only the first resolved service is changed; any further matches keep their state.
            ComponentName componentName = new ComponentName(context, services.get(0).serviceInfo.name);
            if (packageManager.getComponentEnabledSetting(componentName) != 1) {
                // State 1 is the platform's enabled state, and flag 1 asks the system not to kill
                // the app while the setting changes.
                packageManager.setComponentEnabledSetting(componentName, 1, 1);
                PushLogger.debug(tag, DecryptString.decryptString("5018b58d8283a5ed5f9b66fe248b1e9462e1babd828501e8f8e7cadf25a097f4"));
                return true;
            }
            PushLogger.debug(tag, DecryptString.decryptString("6bce4c8d7d21537342b89d013baa9e09961d3a8140142b90f553bf034bcfde1e"));
            return false;
        }
        PushLogger.error(tag, DecryptString.decryptString("6ecde5561efaed7d97277a626fdb831c23776e8f0346584c6d643ed52063bf2fbb52c96257769ee214488dd06213484b"));
        return false;
    }

    /**
     * Mirror of enableService for state 2 (disabled): it returns true only when the state actually
     * changed, and false when the service was already disabled or no service was found.
     */
    public static boolean disableService(Context context) {
        Intent intent = new Intent(DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa2deb3fdc25e3f427c6f91f759dec5458a1c1c697d8c2241091817cc1511b6ff6"));
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 576);
        String tag = DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956");
        if (services != null && services.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, services.get(0).serviceInfo.name);
            if (packageManager.getComponentEnabledSetting(componentName) != 2) {
                packageManager.setComponentEnabledSetting(componentName, 2, 1);
                PushLogger.debug(tag, DecryptString.decryptString("37c8479e9c956b072b4cef8040c30dd4b026ff06c6f0c1a1b9242079428f847d"));
                return true;
            }
            PushLogger.debug(tag, DecryptString.decryptString("6bce4c8d7d21537342b89d013baa9e099c2713e434e4c5306f03346c753af416"));
            return false;
        }
        PushLogger.error(tag, DecryptString.decryptString("4991ff9e36fcc543fc5b208f665d34ceea902990f731c96b2448ddc2b56cb32b62aeba883e56b4430fd12a850566db21cd2574fa6a90388cabce98e41a382232"));
        return false;
    }

    // Looks up receivers for the first action and falls back to the second one when none are found.
    private static List<ResolveInfo> queryReceivers(Context context) {
        Intent intent = new Intent(DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa0fb22e02ef75e172f58d467a6ffee01a71fb9d7fff26fb343fd7ed582c882d30"));
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = null;
        try {
            // A failing query is swallowed and leaves the list null, which takes the same fallback
            // path as an empty result.
            receivers = context.getPackageManager().queryBroadcastReceivers(intent, 576);
        } catch (Exception e) {
        }
        if (receivers == null || receivers.size() <= 0) {
            Intent fallbackIntent = new Intent(DecryptString.decryptString("425e81bd31b2fa2c98d2870a56a19cfa3165a9f42cffbdf2bcea84ceb74fca31607512e6c11ddc8565817c93792ccf70"));
            fallbackIntent.setPackage(context.getPackageName());
            try {
                receivers = context.getPackageManager().queryBroadcastReceivers(fallbackIntent, 576);
            } catch (Exception e) {
            }
        }
        // The result may still be null or empty when both queries fail or find nothing, so every
        // caller checks for that before reading the first entry.
        return receivers;
    }

    @Override
    protected final void execute(Message2 message2) {
        // When getTopPackage names this app itself, the message is dropped and neither component
        // is touched.
        String topPackage = ClientInfoUtils.getTopPackage(this.context);
        if (this.context.getPackageName().equals(topPackage)) {
            return;
        }
        // The dispatcher must route only IntPairMessage instances here, since any other type would
        // throw ClassCastException at this cast.
        IntPairMessage intPairMessage = (IntPairMessage) message2;
        int startIndex = intPairMessage.getStartIndex();
        int endIndex = intPairMessage.getEndIndex();
        PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), new StringBuilder(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243c7cecca4318969b15319270833ab0e9a758e0ba05e553ea210c3569e03c8a615")).append(startIndex).append(DecryptString.decryptString("001324f27b16e7cf8c42515cada62409e17af0542780c1c2aafc2983e6a16cac")).append(endIndex).toString());
        // startIndex picks the service state: 2 disables, 1 enables and 0 resets to the default
        // declared in the manifest. Any other value leaves the service alone.
        if (startIndex == 2) {
            disableService(this.context);
        } else if (startIndex == 1) {
            enableService(this.context);
        } else if (startIndex == 0) {
            // Same lookup as enableService, written inline for state 0; it only logs and does not
            // report whether the state changed.
            Context appContext = this.context;
            Intent intent = new Intent(DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa2deb3fdc25e3f427c6f91f759dec5458a1c1c697d8c2241091817cc1511b6ff6"));
            intent.setPackage(appContext.getPackageName());
            List<ResolveInfo> services = appContext.getPackageManager().queryIntentServices(intent, 576);
            String tag = DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956");
            if (services != null && services.size() > 0) {
                PackageManager packageManager = appContext.getPackageManager();
                ComponentName componentName = new ComponentName(appContext, services.get(0).serviceInfo.name);
                if (packageManager.getComponentEnabledSetting(componentName) != 0) {
                    packageManager.setComponentEnabledSetting(componentName, 0, 1);
                    PushLogger.debug(tag, DecryptString.decryptString("71c0095ed082709618a3d8f0edf2be02b026ff06c6f0c1a1b9242079428f847d"));
                } else {
                    PushLogger.debug(tag, DecryptString.decryptString("6bce4c8d7d21537342b89d013baa9e091b0276d3b994ab584b30e9068d9305f2"));
                }
            } else {
                PushLogger.error(tag, DecryptString.decryptString("389db40da06ef346e88540aeab4fbdfeea902990f731c96b2448ddc2b56cb32b62aeba883e56b4430fd12a850566db21cd2574fa6a90388cabce98e41a382232"));
            }
        }
        // endIndex picks the receiver state with the same codes. For example, startIndex 1 with
        // endIndex 2 enables the service, disables the first receiver and then refreshes the SDK
        // manager.
        if (endIndex == 2) {
            Context appContext = this.context;
            List<ResolveInfo> receivers = queryReceivers(appContext);
            if (receivers != null && receivers.size() > 0) {
                // For a receiver match the platform fills activityInfo, which holds the receiver's
                // class name. An empty name is only logged and nothing is changed.
                String receiverName = receivers.get(0).activityInfo.name;
                String logMessage;
                if (TextUtils.isEmpty(receiverName)) {
                    logMessage = DecryptString.decryptString("b479536b0b0009878a11c663026523294f98dd09c128d34d389b79a2e37cba5d347f6dbd2d1088172fd702f22d856445");
                } else {
                    PackageManager packageManager = appContext.getPackageManager();
                    ComponentName componentName = new ComponentName(appContext, receiverName);
                    // State 2 is the platform's disabled state; a receiver already disabled is
                    // left as it is and only logged.
                    if (packageManager.getComponentEnabledSetting(componentName) != 2) {
                        packageManager.setComponentEnabledSetting(componentName, 2, 1);
                        logMessage = DecryptString.decryptString("0cc2da48f3e5d5d4b8c8ef0fa95aa7a4e754a741334aaff47c6fc6ea991c603f");
                    } else {
                        logMessage = DecryptString.decryptString("6bce4c8d7d21537342b89d013baa9e0936b44e00cd199cf5ea8a83a13075515f56436b880f4135723e0cf933bb4f9312");
                    }
                }
                PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), logMessage);
            } else {
                PushLogger.error(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("b479536b0b0009878a11c66302652329277a83ed7f4769fc681ed445544d066775fc9707aa0e2d81b93b10be2181693ebf94639fcfb884ad35ef6d5e5dd5303c"));
            }
            // The refresh runs only for the disable case, and it runs even when no receiver was
            // found or its name was empty.
            SdkManager.getInstance().refresh();
        } else if (endIndex == 1) {
            Context appContext = this.context;
            List<ResolveInfo> receivers = queryReceivers(appContext);
            if (receivers == null || receivers.size() <= 0) {
                PushLogger.error(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("21fba50efdb84677bbb49634ac87abb0ea902990f731c96b2448ddc2b56cb32b62aeba883e56b4430fd12a850566db21cd2574fa6a90388cabce98e41a382232"));
            } else {
                String receiverName = receivers.get(0).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("21fba50efdb84677bbb49634ac87abb0f6461440829940cf7f96dad5a9651250c26f201d756f31a4a2ae612b007e1d7d"));
                } else {
                    PackageManager packageManager = appContext.getPackageManager();
                    ComponentName componentName = new ComponentName(appContext, receiverName);
                    if (packageManager.getComponentEnabledSetting(componentName) != 1) {
                        packageManager.setComponentEnabledSetting(componentName, 1, 1);
                        PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("64961fbf9fc6020904e17f4641c7f708b0c9beddb0d822ffc73a36a78a4c37c8"));
                    } else {
                        PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("6bce4c8d7d21537342b89d013baa9e09b9a8c67fc2bbe37d7e1dd3fcb123a8d8cd2574fa6a90388cabce98e41a382232"));
                    }
                }
            }
        } else if (endIndex == 0) {
            Context appContext = this.context;
            List<ResolveInfo> receivers = queryReceivers(appContext);
            if (receivers == null || receivers.size() <= 0) {
                PushLogger.error(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("bc20b4b9de0a9a4f2bc874f425b8c542277a83ed7f4769fc681ed445544d066775fc9707aa0e2d81b93b10be2181693ebf94639fcfb884ad35ef6d5e5dd5303c"));
            } else {
                String receiverName = receivers.get(0).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("bc20b4b9de0a9a4f2bc874f425b8c5424f98dd09c128d34d389b79a2e37cba5d347f6dbd2d1088172fd702f22d856445"));
                } else {
                    PackageManager packageManager = appContext.getPackageManager();
                    ComponentName componentName = new ComponentName(appContext, receiverName);
                    if (packageManager.getComponentEnabledSetting(componentName) != 0) {
                        packageManager.setComponentEnabledSetting(componentName, 0, 1);
                        PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("585b403a58be9a91115e0f9461f4b7a842a2be16b7db9c8dd11e82cb65e12a6c"));
                    } else {
                        PushLogger.debug(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243e6ab54878bc068dd58c91e69a3893956"), DecryptString.decryptString("6bce4c8d7d21537342b89d013baa9e091b0276d3b994ab584b30e9068d9305f2"));
                    }
                }
            }
        }
    }
}
