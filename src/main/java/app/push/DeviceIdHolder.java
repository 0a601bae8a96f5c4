package app.push;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * The device id a ping carries (DeviceUtils.getUniqueId), read once the push service starts.
 */
public class DeviceIdHolder {
    private static volatile byte[] deviceId;

    public static void init(Context context) {
        String id = DeviceUtils.getUniqueId(context, false);
        deviceId = id == null ? null : id.getBytes(StandardCharsets.UTF_8);
    }

    /** Null before init, or when the device has no id. */
    public static byte[] getDeviceId() {
        return deviceId;
    }
}
