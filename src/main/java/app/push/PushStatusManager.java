/*
 * Gathers push-connection status diagnostics, but only when DeviceChecker.isTestDevice returns
 * true for the context. bind and unbind attach or detach one shared ReceiverCallback on a
 * connection. refreshStatus and reportEvent classify the current network through syncStatus, which
 * also rewrites the static regId string, and pass the results to SessionStats. lastStatus keeps
 * the code from the last refreshStatus and goes out with each reportEvent.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

public class PushStatusManager {

    /**
     * A single listener is shared by all bound connections; unbind nulls it, so the next bind
     * builds a new one.
     */
    private static ReceiverCallback stats;
    private static String regId;
    /**
     * Stays -1 until refreshStatus runs; syncStatus yields 0 for type 0, 1 for type 1 or 6, and -1
     * for any other type, a missing status or an exception.
     */
    private static int lastStatus = -1;

    public static void bind(Context context, AbstractConnection c) {
        if (isEnabled(context)) {
            if (stats == null) {
                stats = new ReceiverCallback(context);
            }
            c.addStateListener(stats);

            logInfo(DecryptString.decryptString("1b2a8e97976fee6d709a0f23e7499de7"));
        }
    }

    /**
     * Unlike the other entry points, this does not check isEnabled, so a listener bound earlier is
     * always removed.
     */
    public static void unbind(Context context, AbstractConnection c) {
        if (stats != null) {
            c.removeStateListener(stats);
            stats = null;

            logInfo(DecryptString.decryptString("c9b41cb738a748666b670caba3ce08d9"));
        }
    }

    public static void refreshStatus(Context context) {
        String info;
        if (!isEnabled(context)) {
            info = DecryptString.decryptString("b643f2ae995b1060aa83f5efbab99b0e0f1d37c2ba41c40dd0d160b62b170b67ae58aec9e6b4731a6cf93f7d3edc7b3d");
        } else {
            long time = System.currentTimeMillis();
            lastStatus = syncStatus(context);
            // The timestamp is taken before syncStatus runs, so it marks when the refresh started.
            SessionStats.scheduleStart(context, time);
            info = DecryptString.decryptString("32c313c46b0dc91a4dc8adb92ef5bae813ee8d295e5d755e3d1dc19a3153d6825f2a4b72726cbe3cc4055ad956a6ee24") + lastStatus;
        }

        logInfo(info);

    }

    public static void reportEvent(Context context, String name, int event) {
        String info;
        if (!isEnabled(context)) {
            info = DecryptString.decryptString("465309f38596ae35fabc04f90a4893eb82a099d1bd313fa58853e2b978fadc33c45137d53095d5dc32f5d3ad870af841");
        } else {
            long time = System.currentTimeMillis();
            int networkStatus = syncStatus(context);
            boolean hasNetwork = HttpClientUtils.isNetworkReady(context);
            long duration = com.xiaomi.push.service.PingTracker.getInstance(context).getPingWaitMillis();

            // Passes both the freshly measured networkStatus and lastStatus from the previous
            // refreshStatus, so SessionStats can compare them.
            SessionStats.scheduleSession(context, name, hasNetwork, time, event, duration, networkStatus, getRegId(), lastStatus);

            info = DecryptString.decryptString("494b4bfea7860798ff46cdbfb7cfe756");
        }

        logInfo(info);
    }

    public static void reportRegId(Context context, String reg) {
        if (!isEnabled(context)) {
            logInfo(DecryptString.decryptString("12688ff0774a928e081983d1712c436a87a944e6f3f2668b6ceea576f77f3a00207333a053b152678d64be4fe7bfa3f3"));
            return;
        }

        logInfo(DecryptString.decryptString("4a689a3708f84e5ce906ea9b02cfbfefd18a22394860614011d0170cb9b02c6e") + reg);

        if (!TextUtils.isEmpty(reg)) {
            // The fixed prefix lets updateRegId recognise a registration value later and keep it
            // when a type 1 or 6 refresh comes in.
            String statusText = DecryptString.decryptString("ec38fe4d61f91cd63c100bbb919160a8") + reg;
            updateRegId(statusText);
        }
    }

    private static boolean isEnabled(Context context) {
        return DeviceChecker.isTestDevice(context);
    }

    /**
     * Each normal path ends by setting regId. For type 0, regId becomes a prefix plus the subtype
     * name, or null when the subtype is empty or equals a fixed name.
     */
    private static int syncStatus(Context context) {
        try {
            NetworkInfoCache status = HttpClientUtils.getCurrentStatus();
            if (status != null) {

                if (status.getType() == 0) {
                    String subType = status.getSubtypeName();
                    String regId = null;

                    if (!TextUtils.isEmpty(subType) && !DecryptString.decryptString("2d22a4fa747a54ae00fc08b8260f4ccf").equalsIgnoreCase(subType)) {
                        regId = DecryptString.decryptString("53ddc83dad6f19db98867a6a607fd1a6") + subType;
                    }

                    updateRegId(regId);
                    return 0;
                }

                if (status.getType() == 1 || status.getType() == 6) {
                    updateRegId(DecryptString.decryptString("a2897a22268ce24a197e233e29c574c1"));
                    return 1;
                }

                updateRegId(null);
                return -1;
            }
            updateRegId(null);
            return -1;
        } catch (Exception e) {
            String errorMsg = DecryptString.decryptString("4d1d016ddd63bfdbf89552d10e90db6bd66083fb9c08f8b3094009bb1cb57fc431b113c30a81123dc7e3ff24ded2e6c056436b880f4135723e0cf933bb4f9312") + e.getMessage();
            Logger2.logErrorMessage(errorMsg);
        }

        updateRegId(null);
        return -1;
    }

    /**
     * The constant sent for type 1 or 6 never becomes regId itself: a value starting with the
     * registration prefix is kept, anything else becomes null. Any other argument, null included,
     * replaces regId, so a type 0 refresh removes a stored registration.
     */
    private synchronized static void updateRegId(String s) {

        if (DecryptString.decryptString("a2897a22268ce24a197e233e29c574c1").equals(s)) {
            if (regId == null || !regId.startsWith(DecryptString.decryptString("ec38fe4d61f91cd63c100bbb919160a8"))) {
                regId = null;
            }
        } else {
            regId = s;
        }

        logInfo(DecryptString.decryptString("8f714ff690b87def5db840c70a775318ff1d57cb43a91539b4588df2b001c3f6") + s + DecryptString.decryptString("67c5ba3d713d94395b99075af3d586fd25f49513605aefdd1bdfdbe846e5b73c") + regId);
    }

    /**
     * Synchronized like updateRegId, so a reader never sees regId partway through an update.
     */
    private synchronized static String getRegId() {
        return regId;
    }

    static void logInfo(String output) {
        DeviceChecker.log(DecryptString.decryptString("7e7190b28b173992c758701fc7a85b80cd2574fa6a90388cabce98e41a382232"), output);
    }
}
