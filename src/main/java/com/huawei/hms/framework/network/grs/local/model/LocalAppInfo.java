package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's route config: its name, when the config was issued, and its services by name.
 */
public class LocalAppInfo {
    private String appName;

    private long authTime;

    private final Map<String, ServiceItem> serviceItems = new HashMap<>(16);

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The name the app is known by to the GRS servers: the config's app name.
     */
    public String getAppIdentity() {
        return appName;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    public void putServiceItem(String serviceName, ServiceItem serviceItem) {
        serviceItems.put(serviceName, serviceItem);
    }

    public ServiceItem getServiceItem(String serviceName) {
        return serviceItems.get(serviceName);
    }
}
