/*
 * Helpers for building request data. They build a Uri from a fixed prefix plus two parts, convert
 * text to and from Base64 with HashUtils2 handling bytes, turn a string map into JSON text, and
 * assemble a fixed set of parameters. The parameters are copied from an input map and from a JSON
 * string held in one of its entries, and buildParams returns them through toJson.
 */
package app.push;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestEncoder
{
    public static Uri buildUri(final String s, final String s2) {
        // The first argument is concatenated straight onto the prefix text. The second is added as
        // a single encoded path segment.
        return Uri.parse(DecryptString.decryptString("439910e8546acf20e4271202ec135631") + s).buildUpon().appendPath(s2).build();
    }
    
    public static String encodeBase64(final String s) {
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. decodeBase64 uses the same
        // flag to reverse it.
        return Base64.encodeToString(HashUtils2.toBytes(s), 2);
    }
    
    public static String toJson(final HashMap<String, String> hashMap) {
        // A null map gives an empty string, while an empty map gives "{}".
        if (hashMap == null) {
            return "";
        }
        final JSONObject jsonObject = new JSONObject();
        final Set<String> keySet = hashMap.keySet();
        // The try wraps the whole loop, so a JSONException stops further keys from being added and
        // the partly filled object is still returned.
        try {
            for (final String s : keySet) {
                jsonObject.put(s, (Object)hashMap.get(s));
            }
        }
        catch (JSONException ex) {
            Logger2.logThrowable(ex);
        }
        return jsonObject.toString();
    }
    
    public static String decodeBase64(final String s) {
        return HashUtils2.fromBytes(Base64.decode(s, 2));
    }
    
    public static String buildParams(final HashMap<String, String> hashMap) {
        // These four key names are read from the embedded JSON and written to the output under the
        // same names.
        final String s = DecryptString.decryptString("36b553a140a7fc54f2214b64a8f3268a");
        final String s2 = DecryptString.decryptString("b2df56170795085f66658cd7577a26fb");
        final String s3 = DecryptString.decryptString("3e6f09fed7bfd881a83519e3e62f0f83");
        final String s4 = DecryptString.decryptString("714755828f1a526d9f6ab1761a94277b");
        final HashMap<String, String> hashMap2 = new HashMap<String, String>();
        if (hashMap != null) {
            final String s5 = DecryptString.decryptString("b41cb237497ce9b38584e3970a46c13b");
            // Concatenating with "" turns a missing entry into the text "null", so both keys are
            // always present whenever the input map is non-null.
            hashMap2.put(s5, "" + (String)hashMap.get(s5));
            final String s6 = DecryptString.decryptString("f53c283be4d56b3ba00b863229b7a76e");
            hashMap2.put(s6, "" + (String)hashMap.get(s6));
            final String s7 = hashMap.get(DecryptString.decryptString("84696355c6783b4b90de56fb9e731259"));
            // When the JSON entry is missing or empty, the result holds only the two keys copied
            // above.
            if (!TextUtils.isEmpty((CharSequence)s7)) {
                try {
                    final JSONObject jsonObject = new JSONObject(s7);
                    // opt returns null for an absent key, and String.valueOf then yields "null".
                    // So every listed key is still written, with that text as its value.
                    hashMap2.put(s4, String.valueOf(jsonObject.opt(s4)));
                    hashMap2.put(s3, String.valueOf(jsonObject.opt(s3)));
                    hashMap2.put(s2, String.valueOf(jsonObject.opt(s2)));
                    hashMap2.put(s, String.valueOf(jsonObject.opt(s)));
                    // Unlike the four above, these three pairs read one JSON key and store the
                    // value under a different output key.
                    hashMap2.put(DecryptString.decryptString("f36be2a7143817aec60513ae3219d0ee"),
                            String.valueOf(jsonObject.opt(DecryptString.decryptString("88cde1383319c93fb7ae6d18d6af925c"))));
                    hashMap2.put(DecryptString.decryptString("4694724ca20d8aa6c10da5dc88ce3faf"),
                            String.valueOf(jsonObject.opt(DecryptString.decryptString("002de7f4f1fb67e9f527c90eb23d3f3f"))));
                    hashMap2.put(DecryptString.decryptString("bbea91a74db339bb85a858ae3a427878"),
                            String.valueOf(jsonObject.opt(DecryptString.decryptString("f4747b60eaf32ae0b5b688e65a16d642"))));
                }
                catch (JSONException ex) {
                    Logger2.logThrowable(ex);
                }
            }
        }
        // A null input leaves the map empty, so the result is "{}" rather than the empty string
        // toJson gives for null.
        return toJson(hashMap2);
    }
}
