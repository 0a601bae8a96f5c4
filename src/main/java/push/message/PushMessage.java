package push.message;

import android.text.TextUtils;

import java.util.List;

/** Helpers for the values a push command carries. */
public class PushMessage {

    /** The items in their order, separated by commas: [1, 3, 5] gives "1,3,5". */
    public static String joinItems(List<Integer> items) {
        return TextUtils.join(",", items);
    }
}
