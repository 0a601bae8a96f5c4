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
    }
}
