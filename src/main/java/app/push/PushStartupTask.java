/*
 * Decides whether to start a push cache load, and starts at most one per process until
 * setStarted(false). run loads the online config, then stops unless pushing is enabled and the
 * stored timestamp lies more than the interval from now. canStart then needs network, a
 * PushManager, a stored preference for the package, a marker file, the started flag clear and,
 * when the config asks, charging or screen on. Only when all hold does run set started and
 * schedule the load.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.OnlineConfig;

import java.io.File;

public class PushStartupTask implements XMPushService.ConnectedCheck {
    /**
     * Static, so one successful run blocks every later instance until setStarted(false) clears it.
     */
    private static boolean started;
    private Context context;
    private boolean enabled;
    private int intervalSeconds;

    public PushStartupTask(Context ctx) {
        this.context = ctx;
    }

    private String readPref(String name) {
        String key = DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6");
        if (key.equals(name)) {
            // One fixed name gets a constant answer without reading preferences at all.
            return DecryptString.decryptString("8f4a810fc9cad9ff60cb90427404bdd1");
        }
        android.content.SharedPreferences sp = context.getSharedPreferences(DecryptString.decryptString("7874df19edf0d61b08ae01a9b84bf747b25434d28113041c293632f347e05a86"), 0);
        return sp.getString(name, null);
    }

    private void loadConfig(Context ctx) {
        enabled = OnlineConfig.getInstance(ctx).getBoolean(ConfigItem.PUSH_ENABLED.getKey(), true);
        intervalSeconds = OnlineConfig.getInstance(ctx).getInt(ConfigItem.INTERVAL_SECONDS.getKey(), 7200);
        // Defaults to 7200 seconds, and any smaller value is raised to 60.
        intervalSeconds = Math.max(60, intervalSeconds);
    }

    public static void setStarted(boolean v) {
        started = v;
    }

    private boolean isStale() {
        android.content.SharedPreferences sp = context.getSharedPreferences(DecryptString.decryptString("3188eb8de3d61600041a7d8eae4596f6"), 4);
        // A missing entry yields -1, so now minus -1 is far beyond any interval and the task
        // counts as stale.
        long last = sp.getLong(DecryptString.decryptString("1d447dbe4c99bf5b6a284916a9638d842e4f401e00d2248186a303090e7a3405"), -1);
        long now = System.currentTimeMillis() / 1000L;
        // abs also treats a stored time far in the future as stale: with an interval of 7200, last
        // = now + 8000 counts as stale.
        return Math.abs(now - last) > intervalSeconds;
    }

    private boolean canStart(PushManager entry) {
        if (!HttpClientUtils.hasNetwork(context)) return false;
        if (entry == null) return false;
        String stored = readPref(context.getPackageName());
        if (TextUtils.isEmpty(stored)) return false;
        File f = new File(context.getFilesDir(), DecryptString.decryptString("1438343656232b72b49353d9f152e5ce"));
        if (!f.exists()) return false;
        if (started) return false;
        // With the charging check off, which is the default, the checks above are enough.
        if (!OnlineConfig.getInstance(context).getBoolean(ConfigItem.CHARGING_CHECK_ENABLED.getKey(), false)) return true;
        return DeviceUtils.isCharging(context) || DeviceUtils.isScreenOn(context);
    }

    @Override
    public void run() {
        loadConfig(context);
        if (!enabled || !isStale()) return;
        Logger2.logDebugMessage(DecryptString.decryptString("d446a294a08efdab69d76bcf1b33382c1436f25023f91d317b48e8b819c8ce4c1837c179ed2d4117bc20a308cf21e7eb0ab0be837b8056f8ca660692e0e8cd51") + System.currentTimeMillis());
        PushManager entry = PushManager.getInstance(context);
        if (!canStart(entry)) {
            Logger2.logDebugMessage(DecryptString.decryptString("d446a294a08efdab69d76bcf1b33382c1436f25023f91d317b48e8b819c8ce4c1837c179ed2d4117bc20a308cf21e7eba1e782bdbf99018170db09e554a031b1fb8099fe5f809fd5fada1f635498a2ad") + System.currentTimeMillis());
            return;
        }
        // Set before scheduling, so a run that overlaps this one sees the flag and returns.
        started = true;
        PushCacheManager.scheduleLoad(context, entry);
    }
}
