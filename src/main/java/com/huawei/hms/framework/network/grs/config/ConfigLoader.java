/*
 * Reads a JSON configuration from the app's assets and turns it into a ServerConfig held in a
 * static field. The asset name is a brand string from GrsApp followed by a fixed suffix. From the
 * parsed root it takes one nested object and reads three values from it: an array of item strings,
 * a version string and an integer expiry. Once a config has been built, later calls return that
 * same instance without reading the asset again. An empty or unreadable asset returns null and
 * leaves the cache empty, so the next call tries the asset again.
 */
package com.huawei.hms.framework.network.grs.config;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.report.ServerConfig;
import com.huawei.hms.framework.network.grs.util.AssetReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load local configuration
 *
 */
public class ConfigLoader {
    private static final String TAG = DecryptString.decryptString("12625e4f3c4b8c5b50f586d09205e564");

    // Cached server configuration, shared by all callers
    private static ServerConfig cachedConfig;

    /**
     * Guards the check-then-fill of cachedConfig, so concurrent first calls read and parse the
     * asset only once.
     */
    private static final Object lock = new Object();

    public static synchronized ServerConfig loadConfig(Context context) {
        synchronized (lock) {
            // Later calls skip the asset read and parsing and return the instance built earlier.
            if (cachedConfig != null) {
                return cachedConfig;
            }

            String brand = GrsApp.getInstance().getBrand(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382"));
            String grsConfigName = brand + DecryptString.decryptString("401edc24649ae89ad5f29d0a4eaf082eb3389a4f0de3cc5742e2a5de62f0d1f8");

            String grsBuffer = AssetReader.readAsset(grsConfigName, context);

            // AssetReader returns an empty string on any read failure, so a missing file also ends
            // here with null.
            if (TextUtils.isEmpty(grsBuffer)) {
                return null;
            }
            try {
                JSONObject rootJsonObject = new JSONObject(grsBuffer);
                JSONObject servicesJsonObject = rootJsonObject.getJSONObject(DecryptString.decryptString("5ca9e396c7d3b8205bdcba1b75878ee1"));
                JSONArray jsonArrayReportItems = servicesJsonObject.getJSONArray(DecryptString.decryptString("c9ecf6579dee76bbd52cf1b44e062626"));

                // An absent or empty array leaves items null rather than an empty list, and
                // setItems receives that null.
                List<String> items = null;
                if (jsonArrayReportItems != null && jsonArrayReportItems.length() > 0) {
                    items = new ArrayList<String>();
                    for (int i = 0; i < jsonArrayReportItems.length(); i++) {
                        items.add(jsonArrayReportItems.get(i).toString());
                    }
                }

                cachedConfig = new ServerConfig();
                cachedConfig.setItems(items);

                String version = servicesJsonObject.getString(DecryptString.decryptString("79353e95507c961be52e67dcb4c7fb79d26ab311235600905abfaf5b092d3be6"));
                cachedConfig.setVersion(version);

                // getString and getInt throw JSONException when a key is missing or has the wrong
                // type, which the catch below handles.
                int expire = servicesJsonObject.getInt(DecryptString.decryptString("6aa20cbbd8c9b661f5360f1e6f6af6d76a0a1bc52dd19414a734e6cacfbdfdcd"));
                cachedConfig.setExpire(expire);

            } catch (JSONException e) {
                // The exception message is anonymized before it is logged.
                Logger.w(TAG, DecryptString.decryptString("d0cb2b5b949cf77ac98dd67c08a723ebf7bef24b7741ad9b6ac1042027b51cbdd9dba8580030d1e3edb8aa452492cc5e"), StringUtils.anonymizeMessage(e.getMessage()));
            }

            return cachedConfig;
        }
    }
}
