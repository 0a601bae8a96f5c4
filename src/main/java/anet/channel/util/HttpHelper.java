package anet.channel.util;

import anet.channel.request.Request;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers for HTTP header maps (names match ignoring case; the null key is the status line) and
 * redirects.
 */
public class HttpHelper {
    /** Redirects one request may follow. */
    private static final int MAX_REDIRECTS = 10;

    /** True for a redirect code (301, 302, 303, 307, 308) while the request may still follow one. */
    public static boolean checkRedirect(Request request, int code) {
        boolean redirect = code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
        return redirect && request.a.redirectTimes < MAX_REDIRECTS;
    }

    /** The first value of the named header, or null. */
    public static String getSingleHeaderFieldByKey(Map<String, List<String>> headers, String key) {
        if (headers == null || key == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                List<String> values = entry.getValue();
                return values == null || values.isEmpty() ? null : values.get(0);
            }
        }
        return null;
    }

    /** The Content-Length header as a number; 0 when it is missing or not a number. */
    public static int parseContentLength(Map<String, List<String>> headers) {
        try {
            String value = getSingleHeaderFieldByKey(headers, "Content-Length");
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Removes every header of that name. */
    public static void removeHeaderFiledByKey(Map<String, List<String>> headers, String key) {
        if (headers == null || key == null) {
            return;
        }
        Iterator<String> names = headers.keySet().iterator();
        while (names.hasNext()) {
            if (key.equalsIgnoreCase(names.next())) {
                names.remove();
            }
        }
    }
}
