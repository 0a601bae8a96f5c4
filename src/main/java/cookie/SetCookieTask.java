/*
 * Refreshes CookieSync.cachedCookie when a response cookie header defines the monitored cookie,
 * then persists it through CachedCookie.save so the stored copy gets a new timestamp.
 */
package cookie;

import anet.channel.util.ALog;

import com.decryptstringmanager.DecryptString;

import java.net.HttpCookie;

final class SetCookieTask implements Runnable {
    final String header;

    SetCookieTask(String header) {
        this.header = header;
    }

    @Override
    public void run() {
        if (CookieSync.cachedCookie == null) {
            return;
        }
        try {
            // HttpCookie.parse can yield several cookies for one header and throws
            // IllegalArgumentException on a malformed one, which is logged; only the first cookie
            // with the cached name is stored.
            for (HttpCookie cookie : HttpCookie.parse(header)) {
                if (cookie.getName().equals(CookieSync.cachedCookie.name)) {
                    // value holds HttpCookie.toString(), for example "sid=abc" for a plain cookie,
                    // not just the value part.
                    CookieSync.cachedCookie.value = cookie.toString();
                    CookieSync.cachedCookie.domain = cookie.getDomain();
                    CookieSync.cachedCookie.header = header;
                    CookieSync.cachedCookie.save();
                    break;
                }
            }
        } catch (Exception e) {
            ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("6da617e8d54fc7e42a74e48a949bf313eda888fb6d62d463fc3f032becb9e522"), null, e);
        }
    }
}
