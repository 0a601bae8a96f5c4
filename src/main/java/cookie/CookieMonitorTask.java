/*
 * Checks on a pool thread whether the cookie string read for a URL lacks the monitored cookie, and
 * commits a CookieMonitorStat when it does. It reads the shared CookieSync.cachedCookie, which
 * LoadCookieTask creates and SetCookieTask updates, so it does nothing until that load has
 * produced an entry.
 */
package cookie;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import com.decryptstringmanager.DecryptString;

import java.net.HttpCookie;

final class CookieMonitorTask implements Runnable {
    final String url;
    final String headerCookie;

    CookieMonitorTask(String url, String headerCookie) {
        this.url = url;
        this.headerCookie = headerCookie;
    }

    @Override
    public void run() {
        // cachedCookie stays null when no cookie name was saved, so no monitoring happens then.
        if (CookieSync.cachedCookie == null) {
            return;
        }
        // Any exception from URL parsing, domain matching or the commit is caught and logged, so
        // one bad URL only skips its report.
        try {
            // report when the monitored cookie is missing for a matching domain
            if (!TextUtils.isEmpty(CookieSync.cachedCookie.name) && HttpCookie.domainMatches(CookieSync.cachedCookie.domain, HttpUrl.parse(url).host()) && !TextUtils.isEmpty(headerCookie) && !headerCookie.contains(CookieSync.cachedCookie.name + DecryptString.decryptString("30d1208337e7f3ab0a7de9d25c6a6e7f"))) {
                // Reached only when the URL's host domain-matches the cached domain and the header
                // string is non-empty yet lacks the name joined with the DecryptString suffix; a
                // null or empty header is never reported.
                CookieMonitorStat stat = new CookieMonitorStat(url);
                stat.cookieName = CookieSync.cachedCookie.name;
                stat.cookieText = CookieSync.cachedCookie.value;
                stat.setCookie = CookieSync.cachedCookie.header;
                stat.missType = 1;
                AppMonitor.getInstance().commitStat(stat);
            }
        } catch (Exception e) {
            ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("9ca96909eb9c876c3ef268c16dcafd24d057b112a7fb311bbef1ee86ed3e8ee2"), null, e);
        }
    }
}
