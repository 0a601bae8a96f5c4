package anet.channel.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An absolute http or https URL.
 */
public class HttpUrl {
    private final URL url;
    private final String urlString;
    private volatile boolean schemeLocked;

    private HttpUrl(URL url, String urlString) {
        this.url = url;
        this.urlString = urlString;
    }

    /** The URL, or null when it is not an absolute http or https URL with a host. */
    public static HttpUrl parse(String urlString) {
        if (urlString == null) {
            return null;
        }
        try {
            String trimmed = urlString.trim();
            URL url = new URL(trimmed);
            String scheme = url.getProtocol();
            if (!("http".equals(scheme) || "https".equals(scheme)) || url.getHost().isEmpty()) {
                return null;
            }
            return new HttpUrl(url, trimmed);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String host() {
        return url.getHost();
    }

    /** The path, "" when the URL has none. */
    public String path() {
        return url.getPath();
    }

    /**
     * Fixes the scheme: a locked URL is requested with the scheme it was given. Nothing in this
     * app changes a scheme, so the mark is only kept.
     */
    public void lockScheme() {
        schemeLocked = true;
    }

    /** Scheme, host, port and path, without query or fragment. */
    public String simpleUrlString() {
        return url.getProtocol() + "://" + url.getAuthority() + url.getPath();
    }

    public String urlString() {
        return urlString;
    }

    @Override
    public String toString() {
        return urlString;
    }
}
