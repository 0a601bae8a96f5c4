package com.huawei.hms.framework.network.grs.report;

import java.util.List;

/**
 * The GRS server config from the config asset: the server URLs, the request path put after each,
 * and how long a query waits for an answer, in seconds. The loader writes them as items, version
 * and expire; the query side reads them as urls, serviceName and queryTimeout.
 */
public class ServerConfig {
    private List<String> urls;

    private String serviceName;

    private int queryTimeout;

    public void setItems(List<String> items) {
        this.urls = items;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setVersion(String version) {
        this.serviceName = version;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setExpire(int expire) {
        this.queryTimeout = expire;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }
}
