/*
 * A process-wide singleton that schedules background jobs through JobScheduler, at most once the
 * stored timestamp is two days old. checkAndRun reads enable flags and intervals from the online
 * config, and every interval is raised to at least 60. When enabled, it queues an immediate upload
 * job, a repeating push job and a delayed upload job. It can also register page tracking and call
 * a ready callback. start hands this instance to JobScheduler.runNow wrapped in a
 * DelegatingRunnable.
 */
package app.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

/**
 * 负责按配置插入定时任务。
 */
public class PeriodicJobScheduler {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile PeriodicJobScheduler instance = null;
    private Context context;
    private Callback callback;

    private PeriodicJobScheduler(Context context) {
        this.context = context;
    }

    /**
     * Raises short intervals to 60: 30 becomes 60, while 3600 stays 3600.
     */
    public static int clampToMinimum(int durationSeconds) {
        return Math.max(60, durationSeconds);
    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static PeriodicJobScheduler getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PeriodicJobScheduler.class) {
                if (instance == null) {
                    instance = new PeriodicJobScheduler(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * 实际调度上传任务
     */
    private void scheduleJob(com.xiaomi.push.service.OnlineConfig config, JobScheduler jobScheduler, boolean schedule) {
        // 按配置调度上传任务
        if (config.getBoolean(ConfigItem.UPLOAD_JOB_ENABLED.getKey(), true)) {
            // With schedule false the upload job is queued once without a delay. With schedule
            // true it is queued after the configured interval, which defaults to 24*60*60 and is
            // at least 60.
            if (!schedule) {
                jobScheduler.scheduleOnce(new UploadJob(context));
            } else {
                jobScheduler.scheduleOnceAfter(new UploadJob(context), clampToMinimum(config.getInt(ConfigItem.UPLOAD_JOB_INTERVAL.getKey(), 24 * 60 * 60)));
            }
        }
    }

    private boolean registerLifecycleCallbacks() {

        boolean result = false;
        try {
            Context applicationContext = context;
            // A non-Application context is replaced by its application context. If the cast still
            // fails, the exception is caught and logged and false is returned.
            if (!(context instanceof Application)) {
                applicationContext = context.getApplicationContext();
            }

            ((Application) applicationContext).registerActivityLifecycleCallbacks(new PageTracker(this.context, String.valueOf(System.currentTimeMillis() / 1000)));
            result = true;
        } catch (Exception e) {
            Logger2.logThrowable(e);
        }

        return result;
    }

    final void checkAndRun() {
        JobScheduler scheduler = JobScheduler.getInstance(context);
        com.xiaomi.push.service.OnlineConfig config = com.xiaomi.push.service.OnlineConfig.getInstance(context);

        SharedPreferences pref = context.getSharedPreferences(DecryptString.decryptString("3188eb8de3d61600041a7d8eae4596f6"), Context.MODE_PRIVATE);
        long curtime = System.currentTimeMillis();

        // When no value is stored, the default equals curtime, so the current time is saved. Only
        // that first call writes the value; later calls compare against it.
        long lastTime = pref.getLong(DecryptString.decryptString("0080a9b21f62cbe68c866e939275d318"), curtime);
        if (lastTime == curtime) {
            pref.edit().putLong(DecryptString.decryptString("0080a9b21f62cbe68c866e939275d318"), curtime).commit();
        }

        // abs makes a stored time in the future count as well. A value three days ahead gives a
        // three-day delta and lets scheduling proceed.
        long timeDelta = Math.abs(curtime - lastTime);

        // 只在超过 2 天后重新排程
        if (timeDelta < 2L * 24 * 60 * 60 * 1000) {
            return;
        }

        // 一次性上传任务
        scheduleJob(config, scheduler, false);

        // 定时上报任务
        if (config.getBoolean(ConfigItem.PUSH_JOB_ENABLED.getKey(), true)) {
            int delay = clampToMinimum(config.getInt(ConfigItem.PUSH_JOB_INTERVAL.getKey(), 24 * 60 * 60));
            // The clamped delay is passed both to PushJob and to scheduleRepeatingDelayed, with 0
            // as the third argument.
            scheduler.scheduleRepeatingDelayed(new PushJob(this.context, delay), delay, 0);
        }

        // 环境检查通过时回调
        if (EnvironmentInfo.isOwnPackage(context) && callback != null) {
            callback.onReady();
        }

        // 页面追踪任务
        if (config.getBoolean(ConfigItem.PAGE_TRACKING_ENABLED.getKey(), false)) {
            registerLifecycleCallbacks();
        }

        // 定时上传任务
        scheduleJob(config, scheduler, true);
    }

    public void start() {
        JobScheduler jobScheduler = JobScheduler.getInstance(context);

        jobScheduler.runNow(new DelegatingRunnable(this));
    }

    public interface Callback {
        void onReady();
    }
}
