package com.huawei.hms.framework.network.grs;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the services JSON of a GRS answer: {service: {key: url, ...}, ...}.
 */
public final class GrsUtils {
    private static final String TAG = "GrsUtils";

    private GrsUtils() {
    }

    /**
     * Each service's parameters; a service whose value is no object is left out. Empty for empty
     * or malformed JSON (what was read before the fault is kept).
     */
    public static Map<String, Map<String, String>> parseServices(String servicesJson) {
        Map<String, Map<String, String>> services = new HashMap<>(16);
        if (TextUtils.isEmpty(servicesJson)) {
            return services;
        }
        try {
            JSONObject json = new JSONObject(servicesJson);
            for (Iterator<String> names = json.keys(); names.hasNext();) {
                String name = names.next();
                JSONObject paramsJson = json.optJSONObject(name);
                if (paramsJson == null) {
                    continue;
                }
                Map<String, String> params = new HashMap<>(16);
                for (Iterator<String> keys = paramsJson.keys(); keys.hasNext();) {
                    String key = keys.next();
                    params.put(key, paramsJson.getString(key));
                }
                services.put(name, params);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "services JSON does not parse: %s", StringUtils.anonymizeMessage(e.getMessage()));
        }
        return services;
    }

    /**
     * One service's parameters; empty, never null, when the service is not there.
     */
    public static Map<String, String> parseParams(String servicesJson, String serviceName) {
        Map<String, String> params = parseServices(servicesJson).get(serviceName);
        return params == null ? new HashMap<String, String>() : params;
    }
}
