package app.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * What the system says about an app: whether it may post notifications, its icon, and the
 * version a connection reports (getValue).
 */
public final class ResourceUtils {
    public enum Mode {
        UNKNOWN(0), ALLOWED(1), BLOCKED(2);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final Map<String, Mode> modes = new HashMap<>();

    private ResourceUtils() {
    }

    /**
     * Whether packageName may post notifications. Only this app's own setting can be read, so any
     * other package is UNKNOWN. An answer is kept per package; refresh asks the system again.
     */
    public static synchronized Mode getMode(Context context, String packageName, boolean refresh) {
        Mode mode = refresh ? null : modes.get(packageName);
        if (mode == null) {
            mode = Mode.UNKNOWN;
            if (context.getPackageName().equals(packageName)) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    mode = manager.areNotificationsEnabled() ? Mode.ALLOWED : Mode.BLOCKED;
                }
            }
            modes.put(packageName, mode);
        }
        return mode;
    }

    /** Null when the package is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 0 when the package is not installed. */
    public static int getAppIconResId(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The version name of packageName, which a connection's handshake reports for its config;
     * null when the package is not installed or the app context is not set (RomUtils.init).
     */
    public static String getValue(ClientConfig config, String packageName) {
        Context context = RomUtils.getAppContext();
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
