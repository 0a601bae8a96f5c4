/*
 * Holds a JSON document read from a stream and answers separator-delimited path lookups against
 * it. The constructor parses the stream into an object and then applies overrides taken from an
 * array entry whose identifying field equals the package name. Depending on a numeric level read
 * from the document itself, the overrides either replace one value in one section or are merged
 * key by key into the document. getValue walks nested objects along the path and returns the
 * leaf's string form, or the fallback when any step is missing.
 */
package app.config;

import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from a JSON configuration. {@link #toString} returns a
 * value which ensures changes in the configuration values be considered
 * with a proper ID of the Cache.
 */
class JsonConfigSource implements ConfigSource {
    /**
     * Changed by applyOverrides during construction, then only read by getValue and toString.
     */
    private final JSONObject json;

    /**
     * Overrides read the level and the override entry from the parsed document, so parsing must
     * finish before applyOverrides runs.
     */
    JsonConfigSource(InputStream str, String packageName) {
        this.json = readJson(str);
        applyOverrides(packageName);
    }

    private JSONObject readJson(InputStream str) {
        JSONObject json;
        String message;
        final String tag = DecryptString.decryptString("341c4de10d6990b4eb487221f5561b3639f083aece504ae391f7f3523ab2d9ba");

        // A null stream, a read failure and invalid JSON all yield an empty object rather than
        // null, so later lookups never meet a null document.
        if (null != str) {
            try {
                String data = IoUtils2.readStream(str,
                        DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
                json = new JSONObject(data);
            } catch (IOException e) {
                message = DecryptString.decryptString("c114ec9548e3ef266c32becfb0f673a703b4d266b0c3643ec44084f6bf6ac743afcb1532fb2174ad766f45277adb46f685018ba82fe1ceaa1e4c1b18502220da");
                Log.e(tag, message);
                json = new JSONObject();
            } catch (JSONException e) {
                // Erzeugt, wenn das JSON ungueltig ist
                message = DecryptString.decryptString("150eadb32005303889a8d27ef64d9dbfd2aa0a7b8418b1cdfcb353a12f584b478a554e077ef1f063243d1b06acd206bc951af70a6549dac74b794caf97587c63");
                Log.e(tag, message);
                json = new JSONObject();
            }
        } else {
            json = new JSONObject();
        }
        return json;
    }

    private void applyOverrides(String packageName) {
        final String valueKey = DecryptString.decryptString("6b5d5aaa304219905aede54aa17fa353");
        final String tag = DecryptString.decryptString("341c4de10d6990b4eb487221f5561b3639f083aece504ae391f7f3523ab2d9ba");

        try {
            // findSection throws JSONException when the array is absent; the outer catch turns
            // that into a debug log and no overrides at all.
            JSONObject overrids = findSection(packageName);
            if (overrids == null) { // keine Overrides, koennen einfach uebersprungen werden
                return;
            }
            String level = getValue(DecryptString.decryptString("5c9033e7c79ecb1ef3073699900c736521d52d9115f838341832e42d62185291"), "");
            // This constant stays in force when the level text does not parse; an absent level
            // comes back as the fallback "", which fails parsing and takes this path.
            BigDecimal config_override = new BigDecimal(DecryptString.decryptString("1006789d1c7b4fbca318fc21681609d6"));
            try {
                // compareTo below ignores scale, so a level written as "2" or "2.0" is treated the
                // same.
                config_override = BigDecimal.valueOf(Double.parseDouble(level));
            } catch (NumberFormatException e) {
                Log.d(tag, DecryptString.decryptString("c51d1fd028991cc0ca3b3801729ccc7ad062cfe1dfb88f72003377eff90ee23e371e14e5976050a354e3cc33dedf9ce9"));
            }

            if (config_override.compareTo(new BigDecimal(DecryptString.decryptString("a11cc6e75789d81708b3c43bd4d4d4a2"))) == 0) {
                // An exactly equal level copies a single value into one fixed section.
                // getJSONObject and getString throw if either side is absent, which ends all
                // override handling.
                json.getJSONObject(DecryptString.decryptString("2812af207570f0c15d8dcd29cea6f049")).put(valueKey, overrids.getString(valueKey));
            } else if (config_override.compareTo(new BigDecimal(DecryptString.decryptString("bb55dad287279e56e75b2e76529fda77"))) >= 0) {
                Iterator iter = overrids.keys();
                for (; iter.hasNext(); ) {
                    String key = (String) iter.next();
                    if (DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad").equals(key)) continue;
                    mergeValue(key, overrids.get(key), json);
                }
            }
        } catch (JSONException e) {
            Log.d(tag, DecryptString.decryptString("150eadb32005303889a8d27ef64d9dbfd2aa0a7b8418b1cdfcb353a12f584b47cef264ca2fa21d27e15050b1648acdcc0c0fdd84f27d5027a7f5ee100cae111c"));
        }
    }


    /**
     * Recursively copies value into destinationJson. Nested objects are descended key by key into
     * the existing object of the same name, while any other value replaces the entry under key.
     * getJSONObject throws when the destination lacks that object, so overrides cannot create new
     * sections. Example: merging {"a":{"b":1}} sets destination a.b to 1 and keeps the other keys
     * of a.
     */
    private void mergeValue(String key, Object value, JSONObject destinationJson) throws JSONException {
        if (key != null && value != null && destinationJson != null) {
            if (value instanceof JSONObject) {
                JSONObject mainValue = (JSONObject) value;
                Iterator iter = mainValue.keys();
                for (; iter.hasNext(); ) {
                    String childKey = (String) iter.next();
                    mergeValue(childKey, mainValue.get(childKey), destinationJson.getJSONObject(key));
                }
            } else
                destinationJson.put(key, value);
        }
    }

    private JSONObject findSection(String packageName) throws JSONException {
        // Returns the first element whose identifying field equals packageName; getString throws
        // if an element lacks that field, which aborts the search.
        JSONArray mandantions = json.getJSONArray(DecryptString.decryptString("f2e6fb1866404728c4bcdff89c0fb357"));
        for (int i = 0; i < mandantions.length(); i++) {
            JSONObject mandantionsObj = mandantions.getJSONObject(i);
            if (mandantionsObj.getString(DecryptString.decryptString("51ecb32efa5d0c24eb6b905ed978c1ad")).equals(packageName))
                return mandantionsObj;
        }
        return null;
    }

    @Override
    public String getValue(String key, String fallback) {
        // A trailing separator leaves no leaf name, so such a path returns the fallback at once.
        if (key.endsWith(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382"))) {
            return fallback;
        }

        // The loop starts at index 1, skipping whatever precedes the first separator; a path
        // without any separator leaves one element, so the loop never runs and the fallback is
        // returned.
        String[] subkeys = key.split(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382"));

        try {
            JSONObject result = json;
            for (int i = 1; i < subkeys.length; i++) {
                if (i == subkeys.length - 1) {
                    // JSONObject.get throws for a missing key; toString turns numbers, booleans
                    // and nested objects into text as well.
                    Object o = result.get(subkeys[i]);
                    return o.toString();
                }

                result = result.getJSONObject(subkeys[i]);
            }
        } catch (JSONException e) {
            String message = DecryptString.decryptString("150eadb32005303889a8d27ef64d9dbf4aa3d91af52a3688e3167b13b2e59ece282241bc597b59426572976bc1b293fd");
            Log.w(DecryptString.decryptString("341c4de10d6990b4eb487221f5561b3639f083aece504ae391f7f3523ab2d9ba"), message + key);
        }
        return fallback;
    }

    /**
     * Embedding the hash of the full JSON text makes this string change whenever any value
     * changes; RemoteConfig hashes it into its computed config id.
     */
    @Override
    public String toString() {
        // Markiert nur, dass es sich hier um Json source wandelt
        return DecryptString.decryptString("341c4de10d6990b4eb487221f5561b36a1ecf85be9f9d3e5d54aa89079232393") + json.toString().hashCode() + "}";
    }
}
