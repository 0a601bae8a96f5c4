package a0;

import anet.channel.util.HttpHelper;

import com.decryptstringmanager.DecryptString;

import java.util.List;
import java.util.Map;

/**
 * Reads whether a response may be cached, and for how long, from its cache-control header.
 */
public class CacheParser {

    /**
     * An entry (without body) that expires after the header's max-age seconds, or null when the
     * header gives no positive max-age. The header is read under the name the request path uses
     * for it.
     */
    public static Cache.Entry parse(Map<String, List<String>> headers) {
        String control = HttpHelper.getSingleHeaderFieldByKey(headers, DecryptString.decryptString("f7c135ce3f635960cfff7774773c8249"));
        if (control == null) {
            return null;
        }
        for (String directive : control.split(",")) {
            String d = directive.trim();
            if (d.regionMatches(true, 0, "max-age=", 0, 8)) {
                try {
                    long seconds = Long.parseLong(d.substring(8).trim());
                    return seconds > 0 ? new Cache.Entry(headers, System.currentTimeMillis() + seconds * 1000) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
