package com.huawei.hms.framework.network.grs.result;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the string arrays stored under one fixed key of two JSON objects into a single array without duplicates.
 * Only designed for this specific JSON structure, not as a generic JSON merge.
 */
public class JsonArrayMerger {

    /**
     * Identical inputs are returned as they are without parsing; oldJson must not be null.
     */
    public static String mergeJson(String oldJson, String newJson) throws JSONException {
        if (!oldJson.equals(newJson)) {
            oldJson = mergeJsonArrays(oldJson, newJson);
        }
        return oldJson;
    }

    // 合并数组 Merge arrays
    private static String mergeJsonArrays(String oldJson, String newJson) throws JSONException {
        // 去重数组 Deduplicated array
        Set<String> set = new HashSet<>();
        // The same key is read from both inputs and written to the result; a missing key or a
        // non-array value throws JSONException.
        String jsonArray = DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338");
        if (!TextUtils.isEmpty(oldJson)) { // 获取原数组 Get original array
            JSONArray oldArray = new JSONObject(oldJson).getJSONArray(jsonArray);
            for (int i = 0; i < oldArray.length(); i++) {
                set.add(oldArray.getString(i));
            }
        }

        if (!TextUtils.isEmpty(newJson)) {  // 获取新数组 Get new array
            JSONArray newArray = new JSONObject(newJson).getJSONArray(jsonArray);
            for (int i = 0; i < newArray.length(); i++) {
                set.add(newArray.getString(i));
            }
        }


        // When both inputs are empty or both arrays are empty, the result is an empty string
        // rather than an object with an empty array.
        if (set.isEmpty()) {
            return "";
        } else {
            // 组装新json 
            JSONObject dest = new JSONObject();
            // The set keeps no input order: ["a","b"] merged with ["b","c"] gives a, b and c in
            // any order.
            JSONArray mergeArray = new JSONArray();
            // 遍历数组 
            for (String s : set) {
                mergeArray.put(s);
            }
            dest.put(jsonArray, mergeArray);
            return dest.toString();
        }
    }
}
