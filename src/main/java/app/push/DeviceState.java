package app.push;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the screen is locked.
 */
public final class DeviceState {
    private DeviceState() {
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
