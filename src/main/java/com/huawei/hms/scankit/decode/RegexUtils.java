package com.huawei.hms.scankit.decode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression look-ups for the content parsers.
 */
final class RegexUtils {
    private RegexUtils() {
    }

    /**
     * Every match of pattern in text, each as the list of its groups (the whole match when the
     * pattern has no groups), trimmed when trim is set; null when nothing matches.
     */
    static List<List<String>> findGroups(CharSequence pattern, String text, boolean ignoreCase, boolean trim) {
        Matcher matcher = Pattern.compile(pattern.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(text);
        List<List<String>> matches = null;
        while (matcher.find()) {
            List<String> groups = new ArrayList<>();
            int count = matcher.groupCount();
            for (int i = count == 0 ? 0 : 1; i <= count; i++) {
                String group = matcher.group(i);
                groups.add(group != null && trim ? group.trim() : group);
            }
            if (matches == null) {
                matches = new ArrayList<>();
            }
            matches.add(groups);
        }
        return matches;
    }
}
