package anet.channel.strategy.utils;

import java.util.regex.Pattern;

/**
 * Host name checks.
 */
public class HostChecker {
    private static final Pattern HOST = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");

    /** True for a syntactically valid host name or IPv4 address. */
    public static boolean isValidHost(String host) {
        return host != null && host.length() <= 253 && HOST.matcher(host).matches();
    }
}
