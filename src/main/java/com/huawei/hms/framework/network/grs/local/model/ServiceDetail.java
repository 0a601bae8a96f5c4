package com.huawei.hms.framework.network.grs.local.model;

import java.util.Map;

/**
 * A service's addresses for one country group: the group id and its URL parameters.
 */
public class ServiceDetail {
    private String id;

    private Map<String, String> params;

    public void setId(String id) {
        this.id = id;
    }

    public void setRegion(String region) {
        setId(region);
    }

    public String getId() {
        return id;
    }

    public String getRegion() {
        return getId();
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        setParams(headers);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
