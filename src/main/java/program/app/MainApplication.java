package program.app;

import android.app.Application;
import android.util.Log;

import app.log.Logger2;
import app.push.CompositeLogger;
import app.push.FileLogger;

/** The app's process entry: parts that start with the process are set going here. */
public class MainApplication extends Application {
    private static final String TAG = "MainApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        com.huawei.hms.framework.common.ContextHolder.setAppContext(this);
        com.huawei.hms.feature.DynamicModuleInitializer.initialize(this);
        // The network layer's context; CookieSync starts from it when ConfigManager enables it.
        setup.AppGlobals.init(this);
        // The push client's log: its flags come from the environment, and its lines go to logcat
        // and to its log file.
        Logger2.init(this);
        try {
            Logger2.setSink(new CompositeLogger(new Logger2.AndroidLogSink(), FileLogger.getInstance(this)));
        } catch (Throwable e) {
            Log.e(TAG, "Error setting the push log file, app.push.FileLogger", e);
        }
        // The push client's jobs: the app context for its database sizes, its host config store (read by
        // its requests and its log export) and its periodic jobs.
        app.push.RomUtils.init(this);
        app.push.RemoteConfig.init(this, null, null, getPackageName(), null, null);
        app.push.PeriodicJobScheduler.getInstance(this).start();
        // HTTP-DNS as its SDK's init sets it going: analytics with the account id, the remote switch, the host cache.
        String httpDnsAccount = getString(R.string.httpdns_account_id);
        com.alibaba.sdk.android.httpdns.tracking.AnalyticsTracker.getInstance(this).setAccountId(httpDnsAccount);
        com.alibaba.sdk.android.httpdns.config.ConfigManager.getInstance().setDnsSwitch(com.alibaba.sdk.android.httpdns.tracking.AnalyticsTracker.getInstance());
        com.alibaba.sdk.android.httpdns.config.ConfigManager.getInstance().init(this, httpDnsAccount);
        com.alibaba.sdk.android.httpdns.storage.HostCache.init(this);
        // The device id SDK: the id is read (or made) at start; when one is had and the device is
        // online, its upload starts.
        com.umeng.ut.utdid.Utdid.getUtdid(this);
    }
}
