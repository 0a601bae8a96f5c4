package com.vivo.push.util;

import org.json.JSONObject;

import java.util.Map;

/** Encodes the client's settings for an intent extra. */
public final class DataUtils {
    private DataUtils() {
    }

    /** The values as one JSON object. */
    public static String encode(Map<String, String> values) {
        return new JSONObject(values).toString();
    }
}
