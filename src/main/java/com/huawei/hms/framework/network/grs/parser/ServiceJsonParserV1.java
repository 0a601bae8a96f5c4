/*
 * Parses GRS configuration JSON in a layout where services are JSON arrays of objects. The state
 * it fills (detailsEnabled, configLoaded, appInfo, serviceInfos) is inherited from
 * BaseServiceParser. One constructor sets configLoaded by checking an asset file through
 * checkAssetFile, and the other takes the flag as given. parseCacheResponse rebuilds appInfo from
 * the first element of a response array, parseServiceList rebuilds serviceInfos, and parseDetails
 * delegates to the inherited parseServiceJson. The parse methods return 0 on success and -1 on
 * malformed or incomplete JSON.
 */
package com.huawei.hms.framework.network.grs.parser;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.local.model.LocalAppInfo;
import com.huawei.hms.framework.network.grs.local.model.ServiceInfo2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceJsonParserV1 extends BaseServiceParser {

    /**
     * @param context context
     * @param appKey  appKey, a default is used when empty
     */
    public ServiceJsonParserV1(Context context, String appKey, boolean needDetail) {
        this.detailsEnabled = needDetail;
        // A null or empty appKey is replaced by a fixed default name before the asset check.
        appKey = TextUtils.isEmpty(appKey) ? DecryptString.decryptString("9c17b22fdd11019e6c7e81fb78a4190f77495a05baec72ab170f1a8f4a40f79760bd0eb7625782508a34a0680da0b5ed") : appKey;
        // configLoaded is only ever raised here, and only when checkAssetFile returns 0. Any other
        // result leaves the inherited value untouched.
        if (checkAssetFile(appKey, context) == 0) {
            configLoaded = true;
        }
    }

    /**
     * @param out validity supplied by the caller
     */
    public ServiceJsonParserV1(boolean out, boolean needDetail) {
        // This constructor skips the asset lookup entirely. The caller's flag becomes configLoaded
        // directly.
        this.detailsEnabled = needDetail;
        configLoaded = out;
    }

    @Override
    public int parseCacheResponse(String response) {
        // appInfo is replaced before parsing, so a failed parse never leaves the previous result.
        // It can, however, leave a new object with only the app name set.
        appInfo = new LocalAppInfo();
        try {
            // Only element 0 of the array is read, and extra elements are ignored. An empty array
            // or a missing key throws JSONException, which returns -1.
            JSONObject appObject = new JSONObject(response).getJSONArray(DecryptString.decryptString("906c5a00a63e3af58d3fb56e04844ff1")).getJSONObject(0);
            String appName = appObject.getString(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f"));
            appInfo.setAppName(appName);
            JSONArray jsonArray = appObject.getJSONArray(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338"));
            // A missing array key throws rather than returning null and lands in the catch. An
            // empty array returns -1 after the app name has already been stored.
            if (jsonArray == null || jsonArray.length() == 0) {
                return -1;
            }
            // The services array is optional. Without it, appInfo carries only the app name.
            if (appObject.has(DecryptString.decryptString("c2da3c25378d6cb6294373b0fa96b073"))) {
                parseServices(appObject.getJSONArray(DecryptString.decryptString("c2da3c25378d6cb6294373b0fa96b073")));
            }
        } catch (JSONException jsonException) {
            Logger.w(DecryptString.decryptString("158994c580e20b01dcc02ddf8926154b"),
                    DecryptString.decryptString("c635e05789d55ddcbb05b680e6f85f4720f248033c57d2836af44368f44b8fbc3c3405620739bd10a74eaa4f77410ec34a40ede2d45ee6d9d3ad4b51b642d0ef"),
                    StringUtils.anonymizeMessage(jsonException.getMessage()));
            return -1;
        }
        return 0;
    }

    @Override
    public int parseServiceList(String result) {
        // serviceInfos is reset on every call. After a -1 it may hold the entries added before the
        // failure.
        serviceInfos = new ArrayList<>(16);
        try {
            JSONObject rootObject = new JSONObject(result);
            JSONArray serviceArray;
            // Two alternative root keys are tried in order, and the first present one wins.
            // Neither present logs an error and returns -1.
            if (rootObject.has(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555"))) {
                serviceArray = rootObject.getJSONArray(DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555"));
            } else if (rootObject.has(DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f"))) {
                serviceArray = rootObject.getJSONArray(DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f"));
            } else {
                Logger.e(DecryptString.decryptString("158994c580e20b01dcc02ddf8926154b"),
                        DecryptString.decryptString("297e2b5c4fac20435c1f523bf9473cb3f562168fa88da809f151bbf73dc11de8249e3f819e36b416d132d03f8512ad88190454182fe1d0be6c71a50242a089954007af9ac0b0c12b366adbf6ccbcb79039abc7a16ad4a2204f3c7ffb1bb327aa"));
                serviceArray = null;
            }
            if (serviceArray == null) {
                return -1;
            }
            // An empty array counts as success and leaves serviceInfos empty.
            if (serviceArray.length() == 0) {
                return 0;
            }
            for (int j = 0; j < serviceArray.length(); j++) {
                JSONObject service1 = serviceArray.getJSONObject(j);
                ServiceInfo2 serviceInfo = new ServiceInfo2();
                // Each of the three fields is required. A missing one throws, which ends the whole
                // parse with -1.
                serviceInfo.setServiceName(service1.getString(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
                serviceInfo.setAppName(service1.getString(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f")));
                serviceInfo.setExtraField(service1.getString(DecryptString.decryptString("f53c283be4d56b3ba00b863229b7a76e")));

                JSONArray countryOrArea1 = null;
                if (service1.has(DecryptString.decryptString("f5f125717a8b43af78ecb9bd71e320a5cd2574fa6a90388cabce98e41a382232"))) {
                    countryOrArea1 = service1.getJSONArray(DecryptString.decryptString("f5f125717a8b43af78ecb9bd71e320a5cd2574fa6a90388cabce98e41a382232"));
                } else if (service1.has(DecryptString.decryptString("1d7521b61ced9363b9841823fe055037"))) {
                    countryOrArea1 = service1.getJSONArray(DecryptString.decryptString("1d7521b61ced9363b9841823fe055037"));
                } else {
                    Logger.w(DecryptString.decryptString("158994c580e20b01dcc02ddf8926154b"),
                            DecryptString.decryptString("954d85d905f8084f7985e3c4f8312cbf17d5f67cbd5188ce2c8c3f88c0abe619b0b0ef2c14424926179bd55ca2c76dbb56f4e1d71bc61c404c6c6a83382cdb65cd2574fa6a90388cabce98e41a382232"));
                }
                Set<String> ca1 = new HashSet<>(16);
                // A single service without a country array aborts the parse with -1. Services
                // already added stay in serviceInfos.
                if (countryOrArea1 == null || countryOrArea1.length() == 0) {
                    return -1;
                }
                // The elements are read as strings into a set, so duplicate countries collapse
                // into one entry.
                for (int i = 0; i < countryOrArea1.length(); i++) {
                    String country1 = (String) countryOrArea1.get(i);
                    ca1.add(country1);
                }
                serviceInfo.setCountryOrAreaSet(ca1);
                serviceInfos.add(serviceInfo);
            }
        } catch (JSONException jsonException) {
            Logger.w(DecryptString.decryptString("158994c580e20b01dcc02ddf8926154b"),
                    DecryptString.decryptString("f4c5186f37731a4c4ff384baa7c32168261af30bb99dca9ca35a9fafd1e5015b4115641951f6a048baf3cb69aeed07f8ff7bc3fcb58f726512daedcec5810a96"),
                    StringUtils.anonymizeMessage(jsonException.getMessage()));
            return -1;
        }
        return 0;
    }

    @Override
    public int parseDetails(String result) {
        // No parsing of its own here; the inherited parseServiceJson's return code is passed
        // through unchanged.
        return parseServiceJson(result);
    }
}
