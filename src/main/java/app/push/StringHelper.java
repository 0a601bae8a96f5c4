package app.push;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Text helpers of the push client.
 */
public class StringHelper {
    /** The items in order with the separator between them; "" for none. */
    public static String join(Collection<String> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
