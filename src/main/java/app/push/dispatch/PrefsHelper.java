/*
 * Stores and reads typed values in app-private SharedPreferences files chosen by name. The public
 * helpers build the file name and key from fixed constants around the caller's key or id, so each
 * save method has a reader that must pass the same file constant and affixes to find its value.
 * Reads fall back to defaults when a key is absent: an empty string, zero for ints and true for
 * booleans. Writes go through apply, while removeKey uses commit and reports whether the removal
 * was persisted.
 */
package app.push.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

public class PrefsHelper {

    private static SharedPreferences getPrefs(Context context, String name) {
        // MODE_PRIVATE limits the file to this app; each helper fetches it again by name, so calls
        // naming the same file see the same stored data.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key) {
        // An absent key returns an empty string, so an unset value cannot be told apart from a
        // stored empty string.
        return getPrefs(context, name).getString(key, "");
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read in the same process sees the value but a failed disk write is not
        // reported.
        getPrefs(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key) {
        // Defaults to true, so a flag that was never written reads as enabled; callers that must
        // tell unset from true use containsKey instead.
        return getPrefs(context, name).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        getPrefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String name, String key) {
        // Returns 0 for an absent key; SharedPreferences throws ClassCastException if the key
        // holds a value of another type.
        return getPrefs(context, name).getInt(key, 0);
    }

    public static void putInt(Context context, String name, String key, int value) {
        getPrefs(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        getPrefs(context, name).edit().putLong(key, value).apply();
    }

    /**
     * Uses a different file-name constant from the flag and counter helpers below, and puts two
     * fixed affixes after the caller's key; getSuffixedString builds the identical name to read it
     * back.
     */
    public static void saveSuffixedString(Context context, String value, String key) {
        putString(context, DecryptString.decryptString("e834f7ad714607c278924e4995b65d402dd1eb4145d6a15728d1ae63eeee0564"), key + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + DecryptString.decryptString("6af66a6f1387bb5001d62a5e3d8dc12e"), value);
    }

    public static String getSuffixedString(Context context, String key) {
        return getString(context, DecryptString.decryptString("e834f7ad714607c278924e4995b65d402dd1eb4145d6a15728d1ae63eeee0564"), key + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + DecryptString.decryptString("6af66a6f1387bb5001d62a5e3d8dc12e"));
    }

    /**
     * Shares the first affix with the string variant but ends with a different constant, so save
     * and get for ints must both use this pair of affixes.
     */
    public static void saveSuffixedInt(Context context, int value, String key) {
        putInt(context, DecryptString.decryptString("e834f7ad714607c278924e4995b65d402dd1eb4145d6a15728d1ae63eeee0564"), key + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + DecryptString.decryptString("0ce5840bd86f890e97d7a1f65521cecc74f04bbea365a00533fee6c35972d38c"), value);
    }

    public static int getSuffixedInt(Context context, String key) {
        return getInt(context, DecryptString.decryptString("e834f7ad714607c278924e4995b65d402dd1eb4145d6a15728d1ae63eeee0564"), key + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + DecryptString.decryptString("0ce5840bd86f890e97d7a1f65521cecc74f04bbea365a00533fee6c35972d38c"));
    }

    public static void saveFlag(Context context, String key, boolean value) {
        // Appends a fixed suffix to the key in the shared flag file; isSuffixedEnabled reads the
        // same entry and sees true until this stores false.
        putBoolean(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("d327b1141eba24aac14b70fb759a19ee1c6c24cb4a5a627629392bb5da31f03e"), value);
    }

    /**
     * Reads the entry saveIdBoolean writes, a fixed prefix before the id; since the default is
     * true, hasIdKey is the way to tell an unset id from one set to true.
     */
    public static boolean isEnabledById(Context context, String id) {
        return getBoolean(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("fc8720cbc6c2c0190c124c599bbe9209704b854ce12b77ab21e124dfe7b4e248") + id);
    }

    public static boolean isSuffixedEnabled(Context context, String key) {
        return getBoolean(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("d327b1141eba24aac14b70fb759a19ee1c6c24cb4a5a627629392bb5da31f03e"));
    }

    public static void saveSubInt(Context context, String key, String subKey, int value) {
        // Joins key and subKey with a fixed separator; getSubInt and removeSubKey rebuild the same
        // joined name to reach this entry.
        putInt(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("bf94639fcfb884ad35ef6d5e5dd5303c") + subKey, value);
    }

    public static int getSubInt(Context context, String key, String subKey) {
        return getInt(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("bf94639fcfb884ad35ef6d5e5dd5303c") + subKey);
    }

    public static void saveStringByKey(Context context, String key, String value) {
        // Its suffix is read back only by getStringByKey.
        putString(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("cf178cf8dbedb2e68890c480bbe885b4f9bec6399bc07da84fb8651abde38b51"), value);
    }

    public static String getStringByKey(Context context, String key) {
        return getString(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("cf178cf8dbedb2e68890c480bbe885b4f9bec6399bc07da84fb8651abde38b51"));
    }

    public static int getIntCounter(Context context, String key) {
        // Reads the entry saveIntCounter writes, returning 0 before the first save.
        return getInt(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("4a4aa667b086ee1acc5a3222c734285c528fe74c5f13e7ad3dff167c0fda5bb4"));
    }

    public static boolean containsKey(Context context, String prefsName, String key) {
        return getPrefs(context, prefsName).contains(key);
    }

    public static boolean hasSuffixedKey(Context context, String key) {
        // Despite the name, the fixed text goes before the key; this tests the entry saveFlagByKey
        // writes and isFlagByKeyEnabled reads, which is the only way to tell unset from true
        // there.
        return containsKey(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("547443de0103720d1a0963a5c53f859f2921d1e9d53c33a5be592e7e03f18176") + key);
    }

    public static void saveFlagByKey(Context context, String key, boolean value) {
        putBoolean(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("547443de0103720d1a0963a5c53f859f2921d1e9d53c33a5be592e7e03f18176") + key, value);
    }

    public static boolean isFlagByKeyEnabled(Context context, String key) {
        return getBoolean(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("547443de0103720d1a0963a5c53f859f2921d1e9d53c33a5be592e7e03f18176") + key);
    }

    public static boolean hasIdKey(Context context, String id) {
        return containsKey(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("fc8720cbc6c2c0190c124c599bbe9209704b854ce12b77ab21e124dfe7b4e248") + id);
    }

    public static void saveIdString(Context context, String id, String value) {
        // Uses its own prefix constant, not the one the id boolean helpers use; getIdString reads
        // it back.
        putString(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("41b6cdab71a88bb7270e095e12cbb2a9") + id, value);
    }

    public static String getIdString(Context context, String id) {
        return getString(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("41b6cdab71a88bb7270e095e12cbb2a9") + id);
    }

    public static void saveIdBoolean(Context context, String id, boolean value) {
        putBoolean(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), DecryptString.decryptString("fc8720cbc6c2c0190c124c599bbe9209704b854ce12b77ab21e124dfe7b4e248") + id, value);
    }

    public static void saveIntCounter(Context context, String key, int value) {
        putInt(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("4a4aa667b086ee1acc5a3222c734285c528fe74c5f13e7ad3dff167c0fda5bb4"), value);
    }

    public static boolean removeSubKey(Context context, String key, String subKey) {
        // Removes the entry saveSubInt wrote, so a later getSubInt returns 0 again.
        return removeKey(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("bf94639fcfb884ad35ef6d5e5dd5303c") + subKey);
    }

    public static boolean removeKey(Context context, String prefsName, String key) {
        // commit writes synchronously and returns false if the change could not be persisted,
        // unlike the apply used by the put helpers.
        return getPrefs(context, prefsName).edit().remove(key).commit();
    }

    public static void saveSuffixedCount(Context context, String key, int value) {
        // Writes the count entry that incrementCounter reads and advances.
        putInt(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("9b2092dbbd58a38ce5e1998c179cbf93"), value);
    }

    public static int getCountInt(Context context, String key) {
        // Same as getInt on the shared file; its suffix constant differs from the one
        // incrementCounter uses, so the two counts are kept under separate keys.
        return getPrefs(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e")).getInt(key + DecryptString.decryptString("f3e87d57235e03267f2726e7cef8b4f3cd2574fa6a90388cabce98e41a382232"), 0);
    }

    public static void saveCountInt(Context context, String key, int value) {
        putInt(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e"), key + DecryptString.decryptString("f3e87d57235e03267f2726e7cef8b4f3cd2574fa6a90388cabce98e41a382232"), value);
    }

    public static void saveSuffixedLong(Context context, String key, long value) {
        // Names its file with a constant that no other helper here passes, so only readers using
        // that same file name will see these longs.
        putLong(context, DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be0d1e937c792b853a9e4bc61ca39534bb"), key + DecryptString.decryptString("23217da35900ab2873a2451fcee949560eb7bd224e3b26b19bdb8cfb8427e068"), value);
    }

    /**
     * Reads the current count (0 if unset), adds one, stores it through saveSuffixedCount and
     * returns it; for example a stored 4 becomes 5, and a first call returns 1. At
     * Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
     */
    public static int incrementCounter(Context context, String key) {
        // Must match the suffix saveSuffixedCount appends, or the read and the write would hit
        // different entries.
        String COUNT_SUFFIX = DecryptString.decryptString("9b2092dbbd58a38ce5e1998c179cbf93");
        String spName = DecryptString.decryptString("ff31d442f8da4ff01b3d97dbd5d1e6be7e6a6c22ca93e76876a268d38a777b8e");
        int count = getInt(context, spName, key + COUNT_SUFFIX) + 1;
        saveSuffixedCount(context, key, count);
        // The preferences file name doubles as the log tag.
        DebugLogger.e(spName, DecryptString.decryptString("94236eac0c5cd531fd3c649354da929b22770b3d0714f026937eeab75eba77a3") + count);
        return count;
    }
}
