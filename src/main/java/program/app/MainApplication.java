package program.app;

import android.app.Application;

/** The app's process entry: parts that start with the process are set going here. */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        com.huawei.hms.framework.common.ContextHolder.setAppContext(this);
        com.huawei.hms.feature.DynamicModuleInitializer.initialize(this);
        // The network layer's context; CookieSync starts from it when ConfigManager enables it.
        setup.AppGlobals.init(this);
        // HTTP-DNS as its SDK's init sets it going: analytics with the account id, the remote switch, the host cache.
        String httpDnsAccount = getString(R.string.httpdns_account_id);
        com.alibaba.sdk.android.httpdns.tracking.AnalyticsTracker.getInstance(this).setAccountId(httpDnsAccount);
        com.alibaba.sdk.android.httpdns.config.ConfigManager.getInstance().setDnsSwitch(com.alibaba.sdk.android.httpdns.tracking.AnalyticsTracker.getInstance());
        com.alibaba.sdk.android.httpdns.config.ConfigManager.getInstance().init(this, httpDnsAccount);
        com.alibaba.sdk.android.httpdns.storage.HostCache.init(this);
    }
}
