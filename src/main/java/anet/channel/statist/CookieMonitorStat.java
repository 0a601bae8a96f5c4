package anet.channel.statist;

/**
 * Reports a monitored cookie missing from what the cookie store returned for a URL.
 */
public class CookieMonitorStat {
    public final String url;
    public String cookieName;
    public String cookieText;
    public String setCookie;
    public int missType;

    public CookieMonitorStat(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CookieMonitorStat{url=" + url + ", cookieName=" + cookieName + ", missType=" + missType + "}";
    }
}
