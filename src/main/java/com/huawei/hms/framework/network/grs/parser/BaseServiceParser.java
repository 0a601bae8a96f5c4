/*
 * Holds parsed service configuration and answers URL lookups from it. validateAssets filters asset
 * names by a pattern and feeds each file to parseWithFallback. When details are enabled, that
 * method first fills the shared country table serviceInfos, once, from the first file that yields
 * entries. parseServiceJson then turns the service array into ServiceItem objects stored in
 * appInfo and records each name in serviceNames. checkAssetFile instead goes through parseContent,
 * which calls the subclass hooks in a fixed order. At lookup time resolveServiceUrls gets a
 * country from CountryResolver, maps it to a detail id, and returns that detail's params map.
 */
package com.huawei.hms.framework.network.grs.parser;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.local.model.LocalAppInfo;
import com.huawei.hms.framework.network.grs.local.model.ServiceDetail;
import com.huawei.hms.framework.network.grs.local.model.ServiceInfo2;
import com.huawei.hms.framework.network.grs.local.model.ServiceItem;
import com.huawei.hms.framework.network.grs.util.AssetReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseServiceParser {
    /**
     * App配置信息
     */
    protected LocalAppInfo appInfo;
    /**
     * 是否已加载配置
     */
    protected boolean configLoaded = false;

    /**
     * Gates detail parsing in parseServices, the country-table step in parseWithFallback and the
     * service-list hook in parseContent; while false, service names are recorded but no
     * ServiceItem reaches appInfo.
     */
    protected boolean detailsEnabled = false;

    /**
     * Shared country-to-service table filled by parseCountryJson; lookups use it when an item
     * carries no country list of its own.
     */
    protected List<ServiceInfo2> serviceInfos;

    /**
     * Names seen by parseServices across every parsed file; a name already present is skipped, so
     * the first file that lists a service supplies it.
     */
    protected Set<String> serviceNames = new HashSet<>(16);

    /**
     * Maps each country that an entry lists to that entry's service name, checking the issue,
     * registration and service countries and the resolved one. The map is seeded with a special
     * key mapped to the default id. Later entries overwrite earlier ones: entries A listing {X}
     * and B listing {X, Y}, with resolved country X, give X→B.
     */
    private Map<String, String> buildCountryMap(List<ServiceInfo2> list, GrsBaseInfo grsBaseInfo, String country) {
        Map<String, String> countryMap = new ConcurrentHashMap<>(16);
        countryMap.put(DecryptString.decryptString("19506ffb14e88a51f81467b3a457a432cd2574fa6a90388cabce98e41a382232"), DecryptString.decryptString("b07651fe87d0626c9dc1d2b1612b48d9"));
        for (ServiceInfo2 serviceInfo : list) {
            if (serviceInfo.getCountries().contains(grsBaseInfo.getIssueCountry())) {
                countryMap.put(grsBaseInfo.getIssueCountry(), serviceInfo.getServiceName());
            }
            if (serviceInfo.getCountries().contains(grsBaseInfo.getRegCountry())) {
                countryMap.put(grsBaseInfo.getRegCountry(), serviceInfo.getServiceName());
            }
            if (serviceInfo.getCountries().contains(grsBaseInfo.getSerCountry())) {
                countryMap.put(grsBaseInfo.getSerCountry(), serviceInfo.getServiceName());
            }
            if (serviceInfo.getCountries().contains(country)) {
                Logger.v(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("8fe6d368332d269a1644e111056430ec9e37a89cb79c946756cde6cc2d5341cf"));
                countryMap.put(country, serviceInfo.getServiceName());
            }
        }
        return countryMap;
    }

    /**
     * Reads the asset at the brand prefix plus fileName and runs parseContent on it; returns 0 on
     * success, and -1 for empty content or any non-zero hook result.
     */
    int checkAssetFile(String fileName, Context context) {
        if (parseAssetFile(GrsApp.getInstance().getBrand(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382")) + fileName, context) != 0) {
            return -1;
        }
        return 0;
    }

    public LocalAppInfo getAppInfo() {
        return this.appInfo;
    }

    public abstract int parseCacheResponse(String content);

    public abstract int parseDetails(String content);

    public abstract int parseServiceList(String content);

    public boolean isConfigLoaded() {
        return this.configLoaded;
    }

    /**
     * Looks for the country array under a primary key, then a fallback key. Returns -1 when
     * neither exists or the content is not JSON, and 0 otherwise, even when parseServiceInfos
     * yields an empty list.
     */
    public int parseCountryJson(String content) {
        String fallbackKey = DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f");
        String primaryKey = DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555");
        String tag = DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1");
        // Reset before parsing, so any failure leaves the table empty rather than holding an older
        // one.
        this.serviceInfos = new ArrayList<>(16);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray countryArray = null;
            if (jsonObject.has(primaryKey)) {
                countryArray = jsonObject.getJSONArray(primaryKey);
            } else if (jsonObject.has(fallbackKey)) {
                countryArray = jsonObject.getJSONArray(fallbackKey);
            } else {
                Logger.e(tag, DecryptString.decryptString("297e2b5c4fac20435c1f523bf9473cb3f562168fa88da809f151bbf73dc11de8249e3f819e36b416d132d03f8512ad88190454182fe1d0be6c71a50242a089954007af9ac0b0c12b366adbf6ccbcb79039abc7a16ad4a2204f3c7ffb1bb327aa"));
            }
            if (countryArray == null) {
                return -1;
            }
            this.serviceInfos.addAll(parseServiceInfos(countryArray));
            return 0;
        } catch (JSONException e) {
            Logger.w(tag, DecryptString.decryptString("f4c5186f37731a4c4ff384baa7c32168261af30bb99dca9ca35a9fafd1e5015b4115641951f6a048baf3cb69aeed07f8ff7bc3fcb58f726512daedcec5810a96"), StringUtils.anonymizeMessage(e.getMessage()));
            return -1;
        }
    }

    /**
     * A null or empty array does nothing. A missing required field in any entry throws
     * JSONException out of the loop, so later entries are not read while earlier ones stay stored.
     */
    protected void parseServices(JSONArray services) throws JSONException {
        List<ServiceInfo2> arrayList;
        if (services != null && services.length() != 0) {
            for (int i = 0; i < services.length(); i++) {
                JSONObject serviceJson = services.getJSONObject(i);
                ServiceItem serviceItem = new ServiceItem();
                String string = serviceJson.getString(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f"));
                serviceItem.setName(string);
                // each service is only parsed once
                if (!this.serviceNames.contains(string)) {
                    // The name is marked before its details are read, so if detail parsing throws,
                    // a later file still cannot supply this service.
                    this.serviceNames.add(string);
                    // Without details only the name is recorded; no ServiceItem is stored.
                    if (this.detailsEnabled) {
                        serviceItem.setServiceType(serviceJson.getString(DecryptString.decryptString("62f56ba3a1009e87f2f48e60a43922a9")));
                        JSONArray detailArray = serviceJson.getJSONArray(DecryptString.decryptString("57386c910072922cc0cbd9943fdec0c1"));
                        for (int j = 0; j < detailArray.length(); j++) {
                            JSONObject detailJson = (JSONObject) detailArray.get(j);
                            ServiceDetail serviceDetail = new ServiceDetail();
                            // The detail id comes from the first of two keys present in the detail
                            // object. When neither exists, the id falls back to the same default
                            // value that buildCountryMap and getServiceNameByCountry return, so
                            // lookups can still reach this detail.
                            String detailId = DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2df4948ae08ee878da7b4ba934d7cda605b");
                            if (detailJson.has(detailId)) {
                                detailId = detailJson.getString(detailId);
                            } else {
                                detailId = DecryptString.decryptString("b5d9e266bd3df532041b010736baa157");
                                if (detailJson.has(detailId)) {
                                    detailId = detailJson.getString(detailId);
                                } else {
                                    Logger.v(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("d802dd8719b400cbee36e2c437836fa662ee598ee58782e68f5e2b75cc66d2b1db1ee01e92c36f14fd367d629bddc895cd2574fa6a90388cabce98e41a382232"), string);
                                    detailId = DecryptString.decryptString("b07651fe87d0626c9dc1d2b1612b48d9");
                                }
                            }
                            serviceDetail.setId(detailId);
                            JSONObject paramsJson = detailJson.getJSONObject(DecryptString.decryptString("b29cccacb15ea32237d0a9b0d239705c"));
                            Map<String, String> concurrentHashMap = new ConcurrentHashMap<>(16);
                            Iterator<String> keys = paramsJson.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                String value = paramsJson.getString(next);
                                // Pairs with an empty key or value are dropped from the params
                                // map.
                                if (!(TextUtils.isEmpty(next) || TextUtils.isEmpty(value))) {
                                    concurrentHashMap.put(next, paramsJson.getString(next));
                                }
                            }
                            serviceDetail.setParams(concurrentHashMap);
                            // Stored under its id, which resolveServiceUrls later derives from the
                            // resolved country.
                            serviceItem.putDetail(serviceDetail.getId(), serviceDetail);
                        }
                        // The item's own country list uses the same primary and fallback keys as
                        // parseCountryJson; when both are absent the item gets null and lookups
                        // use the shared serviceInfos table instead.
                        String countriesKey = DecryptString.decryptString("8429c0826a5d27b36e11153d35efc2dfa046022cadd951bb21407dd372bf0555");
                        if (serviceJson.has(countriesKey)) {
                            arrayList = parseServiceInfos(serviceJson.getJSONArray(countriesKey));
                        } else {
                            countriesKey = DecryptString.decryptString("ebe8fb509346f1cfedb760bae79e515f");
                            if (serviceJson.has(countriesKey)) {
                                arrayList = parseServiceInfos(serviceJson.getJSONArray(countriesKey));
                            } else {
                                Logger.i(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("8e84c19ae7fedcb7aafdaaa1600b613d71603fd043df26ff251979865b4b2b0a42a5f37b5d88b6ae18162fd94ec61a83"));
                                arrayList = null;
                            }
                        }
                        serviceItem.setServiceInfos(arrayList);
                        // Created on the first stored item, so appInfo stays null when no service
                        // with details was parsed.
                        if (this.appInfo == null) {
                            this.appInfo = new LocalAppInfo();
                        }
                        this.appInfo.putServiceItem(string, serviceItem);
                    }
                }
            }
        }
    }

    /**
     * Builds ServiceInfo2 objects with service name, type, id and a country set read from fixed
     * keys. The result is an empty list for a null or empty array, and also when any entry misses
     * a required field, because the JSONException handler discards every entry already built.
     * Duplicate country codes in one entry collapse into the set.
     */
    public List<ServiceInfo2> parseServiceInfos(JSONArray array) {
        String countriesKey = DecryptString.decryptString("f5f125717a8b43af78ecb9bd71e320a5cd2574fa6a90388cabce98e41a382232");
        String fallbackCountriesKey = DecryptString.decryptString("1d7521b61ced9363b9841823fe055037");
        String tag = DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1");
        if (array == null || array.length() == 0) {
            return new ArrayList<>();
        }
        try {
            List<ServiceInfo2> arrayList = new ArrayList<>(16);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ServiceInfo2 serviceInfo = new ServiceInfo2();
                serviceInfo.setServiceName(jsonObject.getString(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
                serviceInfo.setType(jsonObject.getString(DecryptString.decryptString("f47b69ef5ce1324d04a52fa686c97d2f")));
                serviceInfo.setId(jsonObject.getString(DecryptString.decryptString("f53c283be4d56b3ba00b863229b7a76e")));
                JSONArray countryArray = null;
                if (jsonObject.has(countriesKey)) {
                    countryArray = jsonObject.getJSONArray(countriesKey);
                } else if (jsonObject.has(fallbackCountriesKey)) {
                    countryArray = jsonObject.getJSONArray(fallbackCountriesKey);
                } else {
                    Logger.w(tag, DecryptString.decryptString("954d85d905f8084f7985e3c4f8312cbf17d5f67cbd5188ce2c8c3f88c0abe619b0b0ef2c14424926179bd55ca2c76dbb56f4e1d71bc61c404c6c6a83382cdb65cd2574fa6a90388cabce98e41a382232"));
                }
                // Countries come from one key, or a fallback key when it is missing.
                Set<String> hashSet = new HashSet<>(16);
                // an entry without countries invalidates the whole list
                if (countryArray == null || countryArray.length() == 0) {
                    return new ArrayList<>();
                }
                for (int j = 0; j < countryArray.length(); j++) {
                    hashSet.add((String) countryArray.get(j));
                }
                serviceInfo.setCountries(hashSet);
                arrayList.add(serviceInfo);
            }
            return arrayList;
        } catch (JSONException e) {
            Logger.w(tag, DecryptString.decryptString("f4c5186f37731a4c4ff384baa7c32168261af30bb99dca9ca35a9fafd1e5015b4115641951f6a048baf3cb69aeed07f8ff7bc3fcb58f726512daedcec5810a96"), StringUtils.anonymizeMessage(e.getMessage()));
            return new ArrayList<>();
        }
    }

    /**
     * Hands the array under a fixed key to parseServices. Returns -1 when the content is not JSON,
     * the key is missing or any entry is malformed; services parsed before the failure remain
     * stored.
     */
    public int parseServiceJson(String content) {
        try {
            parseServices(new JSONObject(content).getJSONArray(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338")));
            return 0;
        } catch (JSONException e) {
            Logger.w(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("dd0d35c970e8cd37fb5e5b6f16dc32f1c9ca2633759004f89488630dfa73cefef2e642e848c2148a4c8fa80cc0159517bd1a4d559115d4e7c4ef4b80ca406dd1a85cc7212361dd60aba1c54517e1d9d8"), StringUtils.anonymizeMessage(e.getMessage()));
            return -1;
        }
    }

    /**
     * Empty content gives -1 without calling any hook. Otherwise it runs parseServiceList (only
     * with details enabled), then parseCacheResponse, then parseDetails, and returns the first
     * non-zero code or the last result.
     */
    private int parseContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        if (this.detailsEnabled) {
            int parseServiceList = parseServiceList(content);
            if (parseServiceList != 0) {
                return parseServiceList;
            }
        }
        int parseCacheResponse = parseCacheResponse(content);
        if (parseCacheResponse != 0) {
            return parseCacheResponse;
        }
        return parseDetails(content);
    }

    /**
     * The country table is parsed only while serviceInfos is null or empty, so the first file that
     * yields entries supplies it for all later files. A failing table parse returns -1 before
     * services are read. Without details the step is skipped.
     */
    private int parseWithFallback(String content) {
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        if (this.detailsEnabled && ((this.serviceInfos == null || this.serviceInfos.isEmpty()) && parseCountryJson(content) != 0)) {
            return -1;
        }
        return parseServiceJson(content);
    }

    /**
     * Returns 0, and logs the file name, only when parseContent succeeds.
     */
    private int parseAssetFile(String fileName, Context context) {
        if (parseContent(AssetReader.readAsset(fileName, context)) == 0) {
            Logger.i(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("7662c19d56188202c4f9e805b9bf7f81b244eebeddf0f9d8dff07f2c4a0c17c6bf94639fcfb884ad35ef6d5e5dd5303c"), fileName);
            return 0;
        }
        return -1;
    }

    public Set<String> getServiceNames() {
        return this.serviceNames;
    }

    /**
     * Resolves the whole params map and picks one entry by urlKey; returns null when no map
     * resolves or the key is absent.
     */
    public String getServiceUrl(Context context, GrsCacheManager cacheManager, GrsBaseInfo grsBaseInfo, String serviceName, String urlKey, boolean flag) {
        Map<String, String> resolveServiceUrls = resolveServiceUrls(context, cacheManager, grsBaseInfo, serviceName, flag);
        if (resolveServiceUrls == null) {
            Logger.w(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("1a4577d43cdab4e61cad84c079b3c79167d37299aef4bef26470c97e5bc13394537c9bcaa428b83695363c54265ba182c6a2b5a09f6950fc7397193e53f0ab2b"), serviceName);
            return null;
        }
        return resolveServiceUrls.get(urlKey);
    }

    /**
     * Returns null at the first missing link: no appInfo, no item for serviceName, no country from
     * CountryResolver, or no detail for the derived id.
     */
    public Map<String, String> resolveServiceUrls(Context context, GrsCacheManager cacheManager, GrsBaseInfo grsBaseInfo, String serviceName, boolean flag) {
        LocalAppInfo localAppInfo = this.appInfo;
        String tag = DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1");
        if (localAppInfo == null) {
            Logger.w(tag, DecryptString.decryptString("b28529ce5d4b13f709aefb326fabb19d97030e7af3a8f307e7a62c993b4f86fc"));
            return null;
        }
        ServiceItem serviceItem = localAppInfo.getServiceItem(serviceName);
        if (serviceItem == null) {
            Logger.w(tag, DecryptString.decryptString("30cb499fefbe8ff14375e0b807d398429f34137851f529256c36811fb18bcb2aa26dd45350d54972fa25752f15b0f881"), serviceName);
            return null;
        }
        String country = CountryResolver.getCountry(context, cacheManager, serviceItem.getServiceType(), grsBaseInfo, flag);
        if (country == null) {
            Logger.w(tag, DecryptString.decryptString("3c51361a4185df020b543d629554027b10639d1ebe7e2aefc691dfd19b0c866ea9ff7b7e1a87f662b7a9b00bdd9d261dcd2574fa6a90388cabce98e41a382232"), serviceItem.getName());
            return null;
        }
        List<ServiceInfo2> itemServiceInfos = serviceItem.getServiceInfos();
        String detailId;
        // Items without their own country list use the shared table, where the first listing entry
        // wins. Otherwise buildCountryMap is used, where the last one wins. Example: own list
        // [A{X}, B{X}] and country X give detail id B.
        if (itemServiceInfos == null || itemServiceInfos.size() == 0) {
            detailId = getServiceNameByCountry(country);
        } else {
            // country was checked non-null above, which ConcurrentHashMap.get requires.
            detailId = buildCountryMap(itemServiceInfos, grsBaseInfo, country).get(country);
        }
        ServiceDetail detail = serviceItem.getDetail(detailId);
        if (detail == null) {
            return null;
        }
        return detail.getParams();
    }

    /**
     * Empty input gives null. One special country maps straight to the default id, matching
     * buildCountryMap's seed. Otherwise the first serviceInfos entry listing the country wins, in
     * list order. Null is returned when the table is empty or no entry matches.
     */
    public String getServiceNameByCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return null;
        }
        if (DecryptString.decryptString("19506ffb14e88a51f81467b3a457a432cd2574fa6a90388cabce98e41a382232").equals(country)) {
            return DecryptString.decryptString("b07651fe87d0626c9dc1d2b1612b48d9");
        }
        if (this.serviceInfos == null || this.serviceInfos.isEmpty()) {
            return null;
        }
        for (ServiceInfo2 serviceInfo : this.serviceInfos) {
            if (serviceInfo.getCountries().contains(country)) {
                return serviceInfo.getServiceName();
            }
        }
        return null;
    }

    /**
     * Each non-empty name matching a fixed pattern is read from the brand-prefixed asset path and
     * parsed. Other names and failed parses are only logged, and the loop continues. List order
     * matters, because the first file decides the country table and each service's data. A null or
     * empty list does nothing.
     */
    public void validateAssets(Context context, List<String> fileNames) {
        if (fileNames != null && fileNames.size() > 0) {
            for (String fileName : fileNames) {
                Logger.d(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("5fd02ce6e7ad3b92a1d47d27ebe9740e0f424ac6f269dd21beee7c8a8ae2d196cd2574fa6a90388cabce98e41a382232") + fileName);
                if (TextUtils.isEmpty(fileName) || !Pattern.matches(DecryptString.decryptString("6d2bf3121112e1454808622affb5a79eda0df98ac151f9db3da381e9c88dfd342b3ea13ae8a8cbc0de65a028c673c80e"), fileName)) {
                    Logger.d(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("330b7cb6dcd268a1bb8b32f50a119fa8494403f76da3a083187548d9f1a7e9e6440a6ebec0fdee1c6e5a67ae055a9980"), fileName);
                } else if (parseWithFallback(AssetReader.readAsset(GrsApp.getInstance().getBrand(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382")) + fileName, context)) == 0) {
                    Logger.d(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("330b7cb6dcd268a1bb8b32f50a119fa88281d401e9aabad53b85501defbe50d5bf94639fcfb884ad35ef6d5e5dd5303c"), fileName);
                } else {
                    Logger.w(DecryptString.decryptString("6c1b2477a22ba760a13f51c995ebbef65a6bb370ef36c01ae9d43d21670e54b1"), DecryptString.decryptString("330b7cb6dcd268a1bb8b32f50a119fa86a81cae037c11b9edd29ffdb6ba0cf7d6b5d5828cd9b72792fa2455af99c023f"), fileName);
                }
            }
        }
    }
}
