package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One service of the route config: its name, the route-by string (the route tokens, in the order
 * they are tried, that pick the country), its details by country-group id and, optionally, its
 * own country groups.
 */
public class ServiceItem {
    private String name;

    private String routeBy;

    private final Map<String, ServiceDetail> details = new HashMap<>(16);

    private List<ServiceInfo2> serviceInfos;

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceName(String serviceName) {
        setName(serviceName);
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the route-by string.
     */
    public void setServiceType(String routeBy) {
        this.routeBy = routeBy;
    }

    /**
     * Sets the route-by string.
     */
    public void setCountry(String routeBy) {
        setServiceType(routeBy);
    }

    /**
     * The route-by string.
     */
    public String getServiceType() {
        return routeBy;
    }

    public void putDetail(String groupId, ServiceDetail detail) {
        details.put(groupId, detail);
    }

    /**
     * The detail of a country group; null for an unknown or null id.
     */
    public ServiceDetail getDetail(String groupId) {
        return details.get(groupId);
    }

    public void setServiceInfos(List<ServiceInfo2> serviceInfos) {
        this.serviceInfos = serviceInfos;
    }

    public List<ServiceInfo2> getServiceInfos() {
        return serviceInfos;
    }
}
