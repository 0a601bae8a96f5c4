package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A country group: its id (serviceName, which a service detail names), two labels that the
 * config gives it (type and id) and the countries or areas it holds.
 */
public class ServiceInfo2 {
    private String serviceName;

    private String type;

    private String id;

    private Set<String> countries = new HashSet<>();

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppName(String appName) {
        setType(appName);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExtraField(String extraField) {
        setId(extraField);
    }

    public void setCountries(Set<String> countries) {
        this.countries = countries;
    }

    public void setCountryOrAreaSet(Set<String> countryOrAreaSet) {
        setCountries(countryOrAreaSet);
    }

    public Set<String> getCountries() {
        return countries;
    }
}
