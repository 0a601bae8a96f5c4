/*
 * Parses GRS configuration JSON in a layout where services are JSON objects keyed by service name.
 * The constructor sets configLoaded from a check of a fixed asset file. parseCacheResponse fills a
 * new appInfo with the app name and auth time, and parseServiceList rebuilds serviceInfos through
 * the private parseServices. parseDetails builds a ServiceItem for each service name not seen
 * before, holding region-keyed ServiceDetail entries with headers plus a nested service list, and
 * stores it in appInfo. The inherited serviceNames set persists between calls, so a name claimed
 * by one parseDetails call is skipped in later ones.
 */
package com.huawei.hms.framework.network.grs.parser;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.local.model.LocalAppInfo;
import com.huawei.hms.framework.network.grs.local.model.ServiceDetail;
import com.huawei.hms.framework.network.grs.local.model.ServiceInfo2;
import com.huawei.hms.framework.network.grs.local.model.ServiceItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceJsonParserV2 extends BaseServiceParser {

    public ServiceJsonParserV2(Context context, boolean needDetail) {
        // 初始化,valid用于判断JSON的正确性
        this.detailsEnabled = needDetail;

        // The asset name is fixed here; no appKey is involved in this layout. configLoaded stays
        // at its inherited value unless the check returns 0.
        if (checkAssetFile(DecryptString.decryptString("c265afc875995c0a99621120a1ca4c1452b46f7a9802765ebb4dd07a80fbce70cd2574fa6a90388cabce98e41a382232"),
                context) == 0) {
            configLoaded = true;
        }
    }

    /**
     * Each key of the object becomes a service name, visited in the JSONObject's key order. If any
     * service lacks a usable country array, the whole result is discarded and an empty list
     * returned. A JSONException also yields an empty list after logging. Callers therefore cannot
     * tell a failure from a service object with no entries.
     */
    private List<ServiceInfo2> parseServices(JSONObject serviceObject) {
        try {
            List<ServiceInfo2> serviceInfos = new ArrayList<>(16);
            Iterator<String> iterator = serviceObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ServiceInfo2 serviceInfo = new ServiceInfo2();
                serviceInfo.setServiceName(key);

                JSONObject serviceValueObject = serviceObject.getJSONObject(key);
                // Both fields are required per service. A missing one throws and drops every
                // service parsed so far.
                serviceInfo.setAppName(serviceValueObject.getString(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f")));
                serviceInfo.setExtraField(serviceValueObject.getString(DecryptString.decryptString("f53c283be4d56b3ba00b863229b7a76e")));

                JSONArray countryOrArea = null;
                // The two country-array keys are tried in order. If neither is present,
                // countryOrArea stays null and the check below returns the empty list.
                if (serviceValueObject.has(DecryptString.decryptString("f5f125717a8b43af78ecb9bd71e320a5cd2574fa6a90388cabce98e41a382232"))) {
                    countryOrArea = serviceValueObject.getJSONArray(DecryptString.decryptString("f5f125717a8b43af78ecb9bd71e320a5cd2574fa6a90388cabce98e41a382232"));
                } else if (serviceValueObject.has(DecryptString.decryptString("1d7521b61ced9363b9841823fe055037"))) {
                    countryOrArea = serviceValueObject.getJSONArray(DecryptString.decryptString("1d7521b61ced9363b9841823fe055037"));
                } else {
                    Logger.w(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                            DecryptString.decryptString("954d85d905f8084f7985e3c4f8312cbf17d5f67cbd5188ce2c8c3f88c0abe619b0b0ef2c14424926179bd55ca2c76dbb56f4e1d71bc61c404c6c6a83382cdb65cd2574fa6a90388cabce98e41a382232"));
                }
                Set<String> countryOrAreaSet = new HashSet<>(16);
                if (countryOrArea == null || countryOrArea.length() == 0) {
                    return new ArrayList<>();
                }
                // The elements are read as strings into a set, so duplicate countries collapse
                // into one entry.
                for (int i = 0; i < countryOrArea.length(); i++) {
                    countryOrAreaSet.add((String) countryOrArea.get(i));
                }
                serviceInfo.setCountryOrAreaSet(countryOrAreaSet);
                serviceInfos.add(serviceInfo);
            }
            return serviceInfos;
        } catch (JSONException jsonException) {
            Logger.w(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                    DecryptString.decryptString("b161cd54056ac30547cb3c74ddf8082db794545c73b97848e51d67c54ba582fdd34b4ca8b64aec7cd3c8f7ed1693b6c11495a1bb698774844e6e27161bcf8aaa"),
                    StringUtils.anonymizeMessage(jsonException.getMessage()));
        }
        return new ArrayList<>();
    }

    /**
     * 只解析服务列表
     *
     * @param caches  not used
     * @param content serviceList
     * @return serviceInfo2
     */
    public List<ServiceInfo2> parseServices(JSONArray caches, JSONObject content) {
        // The caches argument is never read. A null or empty content object returns an empty list
        // without logging.
        if (content == null || content.length() == 0) {
            return new ArrayList<>();
        }
        return parseServices(content);
    }

    @Override
    public int parseCacheResponse(String response) {
        // appInfo is replaced up front, so a failed parse never leaves the previous result.
        appInfo = new LocalAppInfo();
        try {
            JSONObject responseObject = new JSONObject(response).getJSONObject(DecryptString.decryptString("1cdf4f1a56a200226533e563dc60e101"));
            String appName = responseObject.getString(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f"));
            // authTime is required. A missing or non-numeric value throws, which returns -1.
            long authTime = responseObject.getLong(DecryptString.decryptString("9f5c81452db69cee22939c99024840a0"));
            JSONArray jsonArray = responseObject.getJSONArray(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338"));
            // The name and time are stored before the array check. An empty array therefore
            // returns -1 with appInfo already populated. The array's contents are not parsed here;
            // only its presence and length matter.
            appInfo.setAppName(appName);
            appInfo.setAuthTime(authTime);
            if (jsonArray == null || jsonArray.length() == 0) {
                return -1;
            }
            return 0;
        } catch (JSONException jsonException) {
            Logger.w(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                    DecryptString.decryptString("c635e05789d55ddcbb05b680e6f85f4720f248033c57d2836af44368f44b8fbc3c3405620739bd10a74eaa4f77410ec34a40ede2d45ee6d9d3ad4b51b642d0ef"),
                    StringUtils.anonymizeMessage(jsonException.getMessage()));
            return -1;
        }
    }

    @Override
    public int parseServiceList(String serviceList) {
        // serviceInfos is reset on every call, discarding earlier results even when this call
        // fails.
        serviceInfos = new ArrayList<>(16);
        try {
            JSONObject jsonObject = new JSONObject(serviceList);
            JSONObject servicesObject;
            // Two alternative root keys are tried in order, and the first present one wins.
            // Neither present logs an error and returns -1.
            if (jsonObject.has(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555"))) {
                servicesObject = jsonObject.getJSONObject(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555"));
            } else if (jsonObject.has(DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f"))) {
                servicesObject = jsonObject.getJSONObject(DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f"));
            } else {
                Logger.e(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                        DecryptString.decryptString("297e2b5c4fac20435c1f523bf9473cb3f562168fa88da809f151bbf73dc11de8249e3f819e36b416d132d03f8512ad88190454182fe1d0be6c71a50242a089954007af9ac0b0c12b366adbf6ccbcb79039abc7a16ad4a2204f3c7ffb1bb327aa"));
                return -1;
            }
            if (servicesObject == null) {
                return -1;
            }
            // An empty services object counts as success and leaves serviceInfos empty.
            if (servicesObject.length() == 0) {
                return 0;
            }
            // The private parser returns an empty list on any bad service. In that case this still
            // returns 0 with serviceInfos left empty.
            serviceInfos.addAll(parseServices(servicesObject));
            return 0;
        } catch (JSONException jsonException) {
            Logger.w(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                    DecryptString.decryptString("f4c5186f37731a4c4ff384baa7c32168261af30bb99dca9ca35a9fafd1e5015b4115641951f6a048baf3cb69aeed07f8ff7bc3fcb58f726512daedcec5810a96"),
                    StringUtils.anonymizeMessage(jsonException.getMessage()));
            return -1;
        }
    }

    @Override
    public int parseDetails(String serviceDetail) {
        try {
            // The details sit in an object under a fixed root key. A missing key or non-object
            // value throws, which returns -1.
            JSONObject detailJsonObject =
                    new JSONObject(serviceDetail).getJSONObject(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338"));
            Iterator<String> iterator = detailJsonObject.keys();
            String serviceName;
            JSONObject serviceObject;
            JSONArray serviceArray;
            while (iterator.hasNext()) {
                serviceName = iterator.next();
                ServiceItem serviceItem = new ServiceItem();
                serviceItem.setServiceName(serviceName);
                // A name is claimed the first time any call sees it. It is recorded even when
                // detailsEnabled is false, so nothing for that name is ever stored later by this
                // instance.
                if (serviceNames.contains(serviceName)) { //服务详情已有编码存在时跳过
                    continue;
                } else {
                    serviceNames.add(serviceName);
                }
                // With details disabled, only names are recorded; appInfo is neither created nor
                // changed.
                if (detailsEnabled) {
                    serviceObject = detailJsonObject.getJSONObject(serviceName);
                    // The country field and the detail array are both required for each service. A
                    // missing one throws and ends the parse with -1.
                    String country = serviceObject.getString(DecryptString.decryptString("62f56ba3a1009e87f2f48e60a43922a9"));
                    serviceItem.setCountry(country);
                    // 遍历serviceDetails
                    serviceArray = serviceObject.getJSONArray(DecryptString.decryptString("57386c910072922cc0cbd9943fdec0c1"));
                    for (int i = 0; i < serviceArray.length(); i++) {
                        JSONObject serviceObj = (JSONObject) serviceArray.get(i);
                        ServiceDetail detail = new ServiceDetail();
                        // This constant is the region used when neither region key below is
                        // present in a detail object.
                        String region = DecryptString.decryptString("b07651fe87d0626c9dc1d2b1612b48d9");
                        // Two alternative region keys are tried in order, and the first present
                        // one wins.
                        if (serviceObj.has(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2df4948ae08ee878da7b4ba934d7cda605b"))) {
                            region = serviceObj.getString(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2df4948ae08ee878da7b4ba934d7cda605b"));
                        } else if (serviceObj.has(DecryptString.decryptString("b5d9e266bd3df532041b010736baa157"))) {
                            region = serviceObj.getString(DecryptString.decryptString("b5d9e266bd3df532041b010736baa157"));
                        } else {
                            Logger.v(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                                    DecryptString.decryptString("d802dd8719b400cbee36e2c437836fa6a7c3c3ee0c84717bec203f89b87ef5a0f19b28a32b0693dedc8b361ec25c5fc2"));
                        }
                        detail.setRegion(region);
                        // entries with an empty key or value are skipped
                        JSONObject headersObject = serviceObj.getJSONObject(DecryptString.decryptString("b29cccacb15ea32237d0a9b0d239705c"));
                        Map<String, String> headerMap = new ConcurrentHashMap<>(16);
                        Iterator<String> headerIterator = headersObject.keys();
                        while (headerIterator.hasNext()) {
                            String key = headerIterator.next();
                            String value = headersObject.getString(key);
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                                continue;
                            }
                            headerMap.put(key, headersObject.getString(key));
                        }
                        detail.setHeaders(headerMap);
                        // Details are keyed by the region just set. Several details therefore land
                        // under one key when they share a region or all fall back to the default.
                        serviceItem.putDetail(detail.getRegion(), detail);
                    }
                    // 补充服务列表元素
                    JSONObject sl;
                    // The nested service list is optional. If neither key is present,
                    // setServiceInfos receives null rather than an empty list.
                    List<ServiceInfo2> serviceInfoList = null;
                    if (serviceObject.has(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555"))) {
                        sl = serviceObject.getJSONObject(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555"));
                        // The nested list goes through the same private parser, so one bad nested
                        // service leaves this item with an empty list.
                        serviceInfoList = parseServices(null, sl);
                    } else if (serviceObject.has(DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f"))) {
                        sl = serviceObject.getJSONObject(DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f"));
                        serviceInfoList = parseServices(null, sl);
                    } else {
                        Logger.v(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                                DecryptString.decryptString("8e84c19ae7fedcb7aafdaaa1600b613d71603fd043df26ff251979865b4b2b0a42a5f37b5d88b6ae18162fd94ec61a83"));
                    }
                    serviceItem.setServiceInfos(serviceInfoList);
                    // appInfo is created here if parseDetails runs before parseCacheResponse.
                    // Otherwise items are added to the existing one.
                    if (appInfo == null) {
                        appInfo = new LocalAppInfo();
                    }
                    appInfo.putServiceItem(serviceName, serviceItem);
                }
            }
        } catch (JSONException jsonException) {
            Logger.w(DecryptString.decryptString("375c202028dcac5e53540a1449e59f6a"),
                    DecryptString.decryptString("be2fd7319ba92f636702b521a2593dbec9ca2633759004f89488630dfa73cefef2e642e848c2148a4c8fa80cc0159517bd1a4d559115d4e7c4ef4b80ca406dd1a85cc7212361dd60aba1c54517e1d9d8"),
                    StringUtils.anonymizeMessage(jsonException.getMessage()));
            // A failure midway keeps the items already stored in appInfo. The name being processed
            // is already in serviceNames without an item, so later calls skip it.
            return -1;
        }
        return 0;
    }
}
