/*
 * Builds CookieSync.cachedCookie on a pool thread from the cookie name saved in preferences,
 * leaving it null when no name is saved; init queues it, and any exception is only logged.
 */
package cookie;

import android.text.TextUtils;

import anet.channel.util.ALog;

import com.decryptstringmanager.DecryptString;

final class LoadCookieTask implements Runnable {

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(CookieSync.readSavedCookie())) {
                CookieSync.cachedCookie = new CookieSync.CachedCookie(CookieSync.readSavedCookie());
            }
        } catch (Exception e) {
            ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), "", null, e);
        }
    }
}
