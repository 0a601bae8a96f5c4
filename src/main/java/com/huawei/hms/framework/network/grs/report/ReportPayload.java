/*
 * Collects the service names for one report and serializes them as a JSON object holding a single
 * array under a fixed key. toJson picks the source of names. It uses the items added through
 * addItem, or, when none were added, the service names that AppConfigManager holds for the
 * context's package. Either builder returns an empty string when the JSON cannot be built. The
 * package path also returns an empty string when there are no service names. The pending items sit
 * in a HashSet, so an item added twice appears once and the array order is not fixed.
 */
package com.huawei.hms.framework.network.grs.report;

import android.content.Context;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.parser.AppConfigManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报对象
 *
 */
public class ReportPayload {
    private final GrsBaseInfo baseInfo;

    private final Context context;

    /**
     * Not synchronized, so addItem and toJson should not run on different threads at the same
     * time.
     */
    private final Set<String> pendingItems = new HashSet<>();

    public ReportPayload(GrsBaseInfo baseInfo, Context context) {
        this.baseInfo = baseInfo;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addItem(String item) {
        pendingItems.add(item);
    }

    public GrsBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public String toJson() {
        // With no explicit items the payload falls back to the package's configured services.
        if (pendingItems.size() == 0) {
            return buildPackageListJson();
        }
        return buildListJson();
    }

    private String buildListJson() {
        String TAG = DecryptString.decryptString("d90444341d5f4506b6e7bc2ff2114e0e");

        Logger.v(TAG, DecryptString.decryptString("9eed3d54066448a9213c0ecc2b867c84a4d4ea32e322b7cf67634ca434ac3189"));
        JSONObject jsonObject = new JSONObject();
        JSONArray queries = new JSONArray();
        for (String item : pendingItems) {
            queries.put(item);
        }
        String jsonString;
        try {
            jsonObject.put(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338"), queries);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
        Logger.v(TAG, DecryptString.decryptString("99056aa2e07987194a5819d6a4d38256d57b9787e14a81ca4a3b06fcac8758de"), jsonString);
        return jsonString;
    }

    /**
     * Returns the live set, not a copy, so a caller's changes alter what toJson later serializes.
     */
    public Set<String> getItems() {
        return pendingItems;
    }

    private String buildPackageListJson() {
        String TAG = DecryptString.decryptString("d90444341d5f4506b6e7bc2ff2114e0e");

        // context must be non-null here, because its package name selects the AppConfigManager
        // instance.
        Set<String> packageServices = AppConfigManager.getInstance(context.getPackageName()).getServiceNames();
        if (packageServices.isEmpty()) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray queries = new JSONArray();
        for (String service : packageServices) {
            queries.put(service);
        }
        String jsonString;
        try {
            jsonObject.put(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338"), queries);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
        Logger.d(TAG, DecryptString.decryptString("3e5b787ebcc63a538d421c20425853ca87de4a7cdc4e352f1209d7dd52c0d97b"), jsonString);
        return jsonString;
    }
}
