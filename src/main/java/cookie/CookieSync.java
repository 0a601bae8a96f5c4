/*
 * Syncs HTTP cookies between network responses and the WebView CookieManager, all gated on
 * ConfigManager.getHttpDnsEnabled(). init obtains the CookieManager and preferences, then queues
 * LoadCookieTask, which builds the shared cachedCookie for the single cookie name saved in
 * preferences. handleResponseHeaders stores each matching header value through setCookie and
 * queues SetCookieTask to refresh cachedCookie, while getCookie reads cookies and queues
 * CookieMonitorTask to report when the monitored cookie is absent. getCookie and setCookie run
 * init lazily through the global context, and every task goes through
 * ThreadPoolExecutorFactory.submitCookieMonitor.
 */
package cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;

import app.settings.ConfigManager;

import com.decryptstringmanager.DecryptString;

import setup.AppGlobals;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieSync {
    /**
     * Volatile so ensureInitialized sees it across threads; it is set at the end of init even when
     * setup threw, so a failed init is never retried.
     */
    private static volatile boolean initialized;
    private static CookieManager cookieManager;
    /**
     * Null until LoadCookieTask finds a saved name; SetCookieTask then updates its fields in place
     * and CookieMonitorTask reads them.
     */
    static CachedCookie cachedCookie;
    /**
     * Cleared only when init throws; from then on getCookie returns null and setCookie does
     * nothing for the rest of the process.
     */
    private static boolean enabled = true;
    /**
     * Assigned in init; readSavedCookie and saveCookieString do nothing while it is null.
     */
    private static SharedPreferences prefs;

    private static void submitSetCookieTask(String cookie) {
        ThreadPoolExecutorFactory.submitCookieMonitor(new SetCookieTask(cookie));
    }

    private static void submitMonitorTask(String url, String headerCookie) {
        ThreadPoolExecutorFactory.submitCookieMonitor(new CookieMonitorTask(url, headerCookie));
    }

    /**
     * Runs init with the global context if nothing has initialized yet; returns false while no
     * context is available.
     */
    private static boolean ensureInitialized() {
        if (!initialized && AppGlobals.getContext() != null) {
            init(AppGlobals.getContext());
        }

        return initialized;
    }

    private static void submitLoadTask() {
        ThreadPoolExecutorFactory.submitCookieMonitor(new LoadCookieTask());
    }

    /**
     * @return 保存的需要监控的cookie名称，未初始化时为null
     */
    static String readSavedCookie() {
        if (prefs == null) {
            return null;
        }

        // Null when nothing was saved under this key; LoadCookieTask treats null and empty alike.
        return prefs.getString(DecryptString.decryptString("f7eda4c8f4b81633f8a21000e79bb79885d3103d784b21242e1e70cea9f9768d"), null);
    }

    /**
     * Returns the CookieManager cookie string for url, or null when getHttpDnsEnabled() is false,
     * init has not succeeded, or the lookup throws.
     */
    public static synchronized String getCookie(String url) {
        if (!ConfigManager.getHttpDnsEnabled()) {
            return null;
        }

        String ret = null;
        if (ensureInitialized() && enabled) {
            try {
                ret = cookieManager.getCookie(url);
            } catch (Throwable e) {
                ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("02d62740c325c4726bca259dcc43e914bbd6e80c61784df495d6391080e745a6") + url, null, e);
            }

            // Queued even when ret is null after an exception; CookieMonitorTask skips empty
            // values.
            submitMonitorTask(url, ret);
        }
        return ret;
    }

    /**
     * Stores one cookie header for url and flushes straight away so it is persisted; failures are
     * logged with url and cookie and not rethrown.
     */
    public static synchronized void setCookie(String url, String cookie) {
        if (!ConfigManager.getHttpDnsEnabled()) {
            return;
        }
        if (ensureInitialized() && enabled) {
            try {
                cookieManager.setCookie(url, cookie);
                cookieManager.flush();
            } catch (Throwable e) {
                ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("034f64e1f6d7bc7f3a89711a46eb19a4440a6ebec0fdee1c6e5a67ae055a9980"), null, e, DecryptString.decryptString("52707d4d24b0e64b793ade1354702af9"), url, DecryptString.decryptString("e9bd554b67c806140883e71b185087ad"), cookie);
            }
        }
    }

    /**
     * Null url or map returns early. Header names are compared case-insensitively with two
     * DecryptString values, and each value under a matching key gets both a setCookie call and a
     * SetCookieTask; for example, a key with two values gives two of each.
     */
    public static void handleResponseHeaders(String url, Map<String, List<String>> headerFields) {
        if (!ConfigManager.getHttpDnsEnabled()) {
            return;
        }

        if (url == null || headerFields == null) {
            return;
        }

        try {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                String key = entry.getKey();
                if (key != null && (key.equalsIgnoreCase(DecryptString.decryptString("a3ac333d91170f951e2157272e01f9cb")) || key.equalsIgnoreCase(DecryptString.decryptString("24cde94f136add3abf6ec1d72567257a")))) {
                    for (String headerCookie : entry.getValue()) {
                        setCookie(url, headerCookie);
                        submitSetCookieTask(headerCookie);
                    }
                }
            }
        } catch (Exception e) {
            ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("034f64e1f6d7bc7f3a89711a46eb19a4c99b7e5bd008b32de8e125b0cf414bed"), null, e, DecryptString.decryptString("52707d4d24b0e64b793ade1354702af9"), url, DecryptString.decryptString("a172fef3852e7b4f4ff2b147e38a50f0"), headerFields);
        }
    }

    /**
     * Records the cookie name to monitor under the key readSavedCookie reads; it reaches
     * cachedCookie only when a LoadCookieTask runs, and a null name or a null prefs is ignored.
     */
    public static void saveCookieString(String cookie) {
        if (cookie != null && prefs != null) {
            prefs.edit().putString(DecryptString.decryptString("f7eda4c8f4b81633f8a21000e79bb79885d3103d784b21242e1e70cea9f9768d"), cookie).apply();
        }
    }

    /**
     * Returns without setting initialized when getHttpDnsEnabled() is false, so a later call can
     * still initialize once it turns true; otherwise it logs the elapsed milliseconds of setup.
     */
    public static synchronized void init(Context context) {
        if (!ConfigManager.getHttpDnsEnabled()) {
            return;
        }
        if (initialized) {
            return;
        }
        try {
            long start = System.currentTimeMillis();
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            submitLoadTask();
            ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("4cadaa3f70076dcda1756adc3a29eccff9d5786e4ea135be3ac47929c12af997"), null, DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"), (System.currentTimeMillis() - start));
        } catch (Throwable e) {
            // If the throw comes before prefs is assigned, prefs stays null and the preference
            // helpers do nothing.
            enabled = false;
            ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("ad595f6a86a4be0be18bbc3622c9b523d33d8bb3e9385f306ed7e2326d453fc6"), null, e);
        }
        initialized = true;
    }

    /**
     * Snapshot of the one monitored cookie, persisted as a single JSON object under one preference
     * key.
     */
    static class CachedCookie {
        String name;
        String value;
        String header;
        String domain;
        long timestamp;

        /**
         * Requires prefs to be non-null. Fields beyond name stay null unless the stored JSON has
         * the same name and is under a day old.
         */
        CachedCookie(String name) {
            this.name = name;
            String json = prefs.getString(DecryptString.decryptString("95cb8a562b9da89dff55d1cae8fae5e7fff138da830d16913642492308071d0c"), null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonData = new JSONObject(json);
                    // A missing key makes getString or getLong throw JSONException, which is
                    // logged and leaves the remaining fields at their defaults.
                    if (!TextUtils.isEmpty(name) && name.equals(jsonData.getString(DecryptString.decryptString("f9b46af9f72c3064e2ee4b7479438ada")))) {
                        // Example: the limit is 1000*3600*24 = 86,400,000 ms; an entry saved 25
                        // hours ago differs by 90,000,000, fails the test and is deleted.
                        this.timestamp = jsonData.getLong(DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"));
                        // stored entry is valid for one day
                        if (System.currentTimeMillis() - this.timestamp < 1000 * 3600 * 24) {
                            this.value = jsonData.getString(DecryptString.decryptString("310716159fb25a713251e5d2a7dd6530"));
                            this.header = jsonData.getString(DecryptString.decryptString("e12da90697b2152f76dd40c3e904fb3b"));
                            this.domain = jsonData.getString(DecryptString.decryptString("aec6845021d178217680e384fc3e9b30"));
                        } else {
                            // Stale entry: timestamp is reset to 0 and the stored JSON removed,
                            // leaving value, header and domain null.
                            this.timestamp = 0;
                            prefs.edit().remove(DecryptString.decryptString("95cb8a562b9da89dff55d1cae8fae5e7fff138da830d16913642492308071d0c")).apply();
                        }
                    }
                } catch (JSONException e) {
                    ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("b5230ca77f563c3aa98ffa1baf1b38eaeda888fb6d62d463fc3f032becb9e522"), null, e);
                }
            }
        }

        /**
         * Stamps the current time before writing, so each save restarts the one-day window that
         * the constructor checks.
         */
        void save() {
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put(DecryptString.decryptString("f9b46af9f72c3064e2ee4b7479438ada"), name);
                jsonData.put(DecryptString.decryptString("310716159fb25a713251e5d2a7dd6530"), value);
                jsonData.put(DecryptString.decryptString("e12da90697b2152f76dd40c3e904fb3b"), header);
                timestamp = System.currentTimeMillis();
                jsonData.put(DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"), timestamp);
                jsonData.put(DecryptString.decryptString("aec6845021d178217680e384fc3e9b30"), domain);
                prefs.edit().putString(DecryptString.decryptString("95cb8a562b9da89dff55d1cae8fae5e7fff138da830d16913642492308071d0c"), jsonData.toString()).apply();
            } catch (Exception e) {
                ALog.e(DecryptString.decryptString("8af61093d4a01ee89ef1586449fb27531adec7b14084cc634eca168c15d73c5f"), DecryptString.decryptString("818c53dca5651587c574ff9408de76fe8e8072325faacb2d8c61cfc80b1885c6"), null, e);
            }
        }
    }

}
