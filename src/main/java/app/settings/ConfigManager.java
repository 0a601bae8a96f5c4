/*
 * Holds process-wide network settings in static volatile fields and parses server-sent JSON into
 * host lists and host-to-path rules that request code queries. Each of the four parse methods
 * builds a fresh collection and publishes it with a single field write, so a concurrent matcher
 * sees either the old rules or the new ones, never a half-filled set. Empty input clears a rule to
 * null, and every matcher answers false on null. Last update time, test mode and network
 * monitoring are written to the default SharedPreferences when set and restored by
 * loadPreferences. All other fields start from their defaults in each process.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.statist.RequestStatistic;
import anet.channel.strategy.dispatch.HttpDispatcher;
import anet.channel.strategy.utils.HostChecker;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import com.decryptstringmanager.DecryptString;

import setup.AppGlobals;
import a0.StatsUploader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * Read only by isHostCheckReady, which needs both this flag and hostCheckEnabled to be true.
     */
    private static volatile boolean initialized = false;

    // 标记“匹配该host下所有路径”的共享空列表
    private static final List<String> emptyHosts = new ArrayList<String>();

    /**
     * Null means no whitelist, and isHostWhiteListed then answers false for every host.
     */
    private static volatile CopyOnWriteArrayList<String> hostWhiteList;

    /**
     * Maps a host to the path prefixes checked by matchesIpHostRule. parseIpHostMap replaces the
     * whole map and never edits a published one in place.
     */
    private volatile static ConcurrentHashMap<String, List<String>> ipHostMap;

    private volatile static boolean debugEnabled = false;

    private static volatile boolean sessionEnabled = true;

    /**
     * setTimeout stores any value as given, including zero or negatives, and no method here
     * persists it.
     */
    private static volatile int timeout = 10000;
    private static volatile boolean retryEnabled = true;

    private static volatile boolean strategyEnabled = true;
    private static volatile boolean dnsEnabled = true;
    private static volatile boolean hostCheckEnabled = true;
    /**
     * Stays null until parseStatHosts stores a list; while null, isStatisticHost answers false.
     */
    private static volatile CopyOnWriteArrayList<String> statHosts = null;

    private volatile static ConcurrentHashMap<String, List<String>> pathRuleMap = null;
    private static volatile boolean statsEnabled = true;
    private static volatile StatisticListener listener;
    private static volatile long lastUpdateTime;
    private static volatile boolean pendingUpdate;
    private static volatile boolean httpsEnabled = true;
    private static volatile int cacheTtl = 1000 * 60;
    private static volatile boolean samplingEnabled = false;
    private static volatile boolean testMode = false;
    private static volatile boolean networkMonitorEnabled = true;
    private static volatile boolean httpDnsEnabled = true;


    /**
     * 获取超时配置
     */
    public static int getTimeout() {
        return timeout;
    }

    /**
     * 设置超时配置
     */
    public static void setTimeout(int value) {
        timeout = value;
    }

    /**
     * 是否打开调试开关
     */
    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 是否开启重试功能
     */
    public static boolean getRetryEnabled() {
        return retryEnabled;
    }

    /**
     * 设置开启重试功能
     */
    public static void setRetryEnabled(boolean enabled) {
        retryEnabled = enabled;
    }

    public static boolean getDnsEnabled() {
        return dnsEnabled;
    }

    public static void setSessionEnabled(boolean enabled) {
        // Logs the incoming value before storing it. Nothing is persisted, so the flag returns to
        // true in each new process.
        ALog.i(DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0"),
                DecryptString.decryptString("f220baa76d4f30d85861d4456a525c03cd2574fa6a90388cabce98e41a382232"), null,
                DecryptString.decryptString("5145021ed38e9999a3cea98c5ba118c3"), enabled);
        sessionEnabled = enabled;
    }

    public static boolean getSessionEnabled() {
        return sessionEnabled;
    }

    public static boolean getHostCheckEnabled() {
        return hostCheckEnabled;
    }

    public static void setNetworkMonitorEnabled(boolean networkMonitorEnabled) {
        // The field is set before persisting, so readers in this process see the change at once
        // while apply writes to disk in the background.
        ConfigManager.networkMonitorEnabled = networkMonitorEnabled;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(DecryptString.decryptString("09503e9857b12210253890c0666ff7759d0007b74ed85a492c1dbd743275d33445eefed905a4c81457780339f6a04a44"), ConfigManager.networkMonitorEnabled);
        editor.apply();
    }

    /**
     * Only the target process adds hosts, and only entries for which HostChecker.isValidHost
     * returns true are kept. A malformed array is logged and nothing reaches the dispatcher.
     */
    public static void addDispatchHosts(String data) {
        // 非目标进程，不添加host
        if (!GlobalAppRuntimeInfo.isTargetProcess()) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(data);
            int len = jsonArray.length();
            List<String> dispatchHosts = new ArrayList<String>(len);
            for (int i = 0; i < len; ++i) {
                String host = jsonArray.getString(i);
                if (HostChecker.isValidHost(host)) {
                    dispatchHosts.add(host);
                }
            }
            // A well-formed array with no valid hosts still calls addHosts, passing an empty list.
            HttpDispatcher.getInstance().addHosts(dispatchHosts);
        } catch (JSONException e) {
            ALog.e(DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0"),
                    DecryptString.decryptString("1a1ae1014fc1721aaeba56f7523177b009306b1baeb4f00be00b3342b5054784"), null, e);
        }
    }

    public static void parseHostWhiteList(String data) {
        String tag = DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0");
        if (ALog.isPrintLog(2)) {
            ALog.i(tag, DecryptString.decryptString("fbd19c8ccc07ebb8935c3ede0c9e95824c634575c4098a237ca14be66898c5df"), null,
                    DecryptString.decryptString("bfcfe26620577be213804775c477156e"), data);
        }

        // 数据为空时清除配置
        if (TextUtils.isEmpty(data)) {
            // Clearing to null makes isHostWhiteListed answer false for every host until a new
            // list arrives.
            hostWhiteList = null;
        } else {
            // 解析hostWhiteList配置
            try {
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                CopyOnWriteArrayList<String> l = new CopyOnWriteArrayList<String>();
                for (int i = 0; i < len; ++i) {
                    String type = jsonArray.getString(i);
                    // Empty entries are dropped here, and isHostWhiteListed rejects empty hosts
                    // before scanning, so an empty string can never match.
                    if (!type.isEmpty()) {
                        l.add(type);
                    }
                }

                // The list is published only after the whole array parses. A JSONException before
                // this line leaves the previous list in force.
                hostWhiteList = l;

            } catch (JSONException e) {
                ALog.e(tag, DecryptString.decryptString("3c891a358bf6a549ec207892d8e34df709306b1baeb4f00be00b3342b5054784"), null, e);
            }
        }

    }

    public static boolean isHostWhiteListed(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        CopyOnWriteArrayList<String> whiteList = hostWhiteList;
        if (whiteList == null) {
            return false;
        }

        // Linear scan with equalsIgnoreCase, so a queried "Host.Name" matches a stored
        // "host.name".
        for (String s : whiteList) {
            if (host.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析ipHostMap数据
     */
    public static void parseIpHostMap(String data) {

        String tag = DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0");
        if (ALog.isPrintLog(2)) {
            ALog.i(tag, DecryptString.decryptString("ba872d0479527808aa220d248b905bc5bf52372e7cf5562c4d3ca52f79518750"), null,
                    DecryptString.decryptString("bfcfe26620577be213804775c477156e"), data);
        }

        // 数据为空时清除配置
        if (TextUtils.isEmpty(data)) {
            ipHostMap = null;
        } else {
            ConcurrentHashMap<String, List<String>> map = new ConcurrentHashMap<String, List<String>>();
            // 解析ipHostMap配置
            try {
                JSONObject rspJson = new JSONObject(data);
                Iterator<String> it = rspJson.keys();
                while (it.hasNext()) {
                    String key = it.next();

                    Object val = rspJson.get(key);

                    // The inner try confines a failure to the current key: that key is skipped and
                    // the remaining keys are still read.
                    try {
                        // A value equal to the marker string returned by decryptString maps the
                        // host to the shared emptyHosts instance. matchesIpHostRule treats that
                        // instance as match-all.
                        if (DecryptString.decryptString("26c0b9707591c4b128ddcda31a0d99cf").equals(val)) {
                            map.put(key, emptyHosts);
                        } else if (val instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) val;
                            int len = jsonArray.length();
                            List<String> list = new ArrayList<String>(len);

                            for (int i = 0; i < len; ++i) {
                                Object p = jsonArray.get(i);
                                // Non-string array items are skipped, and a key whose array holds
                                // no strings is left out. For example, [1, 2] yields no entry, so
                                // that host matches nothing.
                                if (p instanceof String) {
                                    list.add((String) p);
                                }
                            }

                            if (!list.isEmpty()) {
                                map.put(key, list);
                            }

                        }
                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {
                ALog.e(tag, DecryptString.decryptString("35e86ed6d69124ce42231733703df49505fef9eda1ba4585d75a466d92b1bae9"), null, e);
            }
            // Unlike parseHostWhiteList, the map is assigned even when the outer parse fails.
            // Malformed input such as an unterminated object publishes an empty map, so every host
            // then fails to match. A failure partway through publishes only the keys gathered so
            // far.
            ipHostMap = map;
        }

    }

    public static boolean matchesIpHostRule(HttpUrl url) {
        if (url == null) {
            return false;
        }

        ConcurrentHashMap<String, List<String>> rules = ipHostMap;
        if (rules == null) {
            return false;
        }

        // Keys are stored exactly as they appear in the JSON and looked up by exact string. This
        // differs from the case-insensitive host lists.
        List<String> rulePaths = rules.get(url.host());
        if (rulePaths == null) {
            return false;
        }

        // An identity check against the sentinel: the marker value matches every path on this
        // host.
        if (rulePaths == emptyHosts) {
            return true;
        }
        for (String path : rulePaths) {
            // Plain prefix match with no segment check. For example, a rule "/api" accepts both
            // "/api/v1" and "/apix".
            if (url.path().startsWith(path)) {
                return true;
            }
        }

        return false;

    }


    /**
     * Parses exactly like parseIpHostMap but publishes into pathRuleMap for matchesPathRule. The
     * marker value, skipped non-string items, dropped empty arrays and the map published on
     * malformed input all behave the same way.
     */
    public static void parsePathRules(String data) {

        String tag = DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0");
        if (ALog.isPrintLog(2)) {
            ALog.i(tag, DecryptString.decryptString("57868c1b26a21ca1dc9a1b556f030e956c40cbf09faaae4bc0540147e4a64746"), null,
                    DecryptString.decryptString("a295114c7725ffb9a1adc0dfa5adf57f"), data);
        }

        // 数据为空时清除配置
        if (TextUtils.isEmpty(data)) {
            pathRuleMap = null;
        } else {
            ConcurrentHashMap<String, List<String>> pathTreeTmp = new ConcurrentHashMap<String, List<String>>();
            // 解析pathRules配置
            try {
                JSONObject rspJson = new JSONObject(data);
                Iterator<String> it = rspJson.keys();
                while (it.hasNext()) {
                    String key = it.next();

                    Object val = rspJson.get(key);

                    try {
                        if (DecryptString.decryptString("26c0b9707591c4b128ddcda31a0d99cf").equals(val)) {
                            pathTreeTmp.put(key, emptyHosts);
                        } else if (val instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) val;
                            int len = jsonArray.length();
                            List<String> list = new ArrayList<String>(len);

                            for (int i = 0; i < len; ++i) {
                                Object p = jsonArray.get(i);
                                if (p instanceof String) {
                                    list.add((String) p);
                                }
                            }

                            if (!list.isEmpty()) {
                                pathTreeTmp.put(key, list);
                            }

                        }
                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {
                ALog.e(tag, DecryptString.decryptString("35e86ed6d69124ce42231733703df49505fef9eda1ba4585d75a466d92b1bae9"), null, e);
            }
            pathRuleMap = pathTreeTmp;
        }

    }

    /**
     * Same lookup as matchesIpHostRule, but over pathRuleMap: exact host key, then the match-all
     * sentinel, then path prefixes in list order, stopping at the first hit.
     */
    public static boolean matchesPathRule(HttpUrl url) {
        if (url == null) {
            return false;
        }

        ConcurrentHashMap<String, List<String>> rules = pathRuleMap;
        if (rules == null) {
            return false;
        }

        List<String> rulePaths = rules.get(url.host());
        if (rulePaths == null) {
            return false;
        }

        if (rulePaths == emptyHosts) {
            return true;
        }
        for (String path : rulePaths) {
            if (url.path().startsWith(path)) {
                return true;
            }
        }

        return false;

    }


    /**
     * Requires both flags. With hostCheckEnabled at its default of true, the result follows
     * initialized.
     */
    public static boolean isHostCheckReady() {
        return hostCheckEnabled && initialized;
    }

    /**
     * The input must be an object holding an array under the decrypted key. A missing key or a
     * non-array value throws JSONException and leaves the previous statHosts in place. Only
     * entries passing HostChecker.isValidHost are kept.
     */
    public static void parseStatHosts(String data) {

        if (TextUtils.isEmpty(data)) {
            // Empty input clears the list, so isStatisticHost answers false for every statistic.
            statHosts = null;
        } else {
            try {
                JSONObject rspJson = new JSONObject(data);
                JSONArray jsonArray = rspJson.getJSONArray(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"));
                int len = jsonArray.length();
                CopyOnWriteArrayList<String> l = new CopyOnWriteArrayList<String>();
                for (int i = 0; i < len; ++i) {
                    String type = jsonArray.getString(i);
                    if (HostChecker.isValidHost(type)) {
                        l.add(type);
                    }
                }
                statHosts = l;
            } catch (JSONException e) {
                ALog.e(DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0"),
                        DecryptString.decryptString("1a1ae1014fc1721aaeba56f7523177b009306b1baeb4f00be00b3342b5054784"), null, e);
            }
        }
    }

    public static boolean isStatisticHost(RequestStatistic statistic) {
        if (statistic == null) {
            return false;
        }
        CopyOnWriteArrayList<String> sh = statHosts;
        if (sh == null) {
            return false;
        }

        // A statistic with a null or empty host is rejected before the scan.
        if (TextUtils.isEmpty(statistic.host)) {
            return false;
        }
        for (String s : sh) {
            if (statistic.host.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean getStatsEnabled() {
        return statsEnabled;
    }

    public static boolean getHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    public static boolean getStrategyEnabled() {
        return strategyEnabled;
    }

    public static void setStatsEnabled(boolean statsEnabled) {
        ConfigManager.statsEnabled = statsEnabled;
    }

    /**
     * Unregisters the current listener before registering the new one. Passing the same listener
     * unregisters it and then registers it again, and passing null only unregisters the old one.
     */
    public static void setListener(StatisticListener l) {
        if (listener != null) {
            listener.unRegister();
        }
        if (l != null) {
            l.register();
        }

        listener = l;
    }

    public static boolean getPendingUpdate() {
        return pendingUpdate;
    }


    /**
     * Only a changed value is logged, persisted and followed by StatsUploader.refresh(); repeating
     * the stored value does nothing. For example, after loadPreferences reads 0 from an empty
     * store, setLastUpdateTime(0) triggers no refresh.
     */
    public static void setLastUpdateTime(long lastUpdateTime) {
        // 数值不等时才更新
        if (lastUpdateTime != ConfigManager.lastUpdateTime) {
            ALog.i(DecryptString.decryptString("b7ad79beb923e695a43d5fd450955b4acbac9c89dc7bc27c9efc4fed443672f0"),
                    DecryptString.decryptString("cbfe34a0cf447e2f1f59f46b35f6310a"), null,
                    DecryptString.decryptString("53c781ba1c692849378c6dce3e0b61d9"), ConfigManager.lastUpdateTime,
                    DecryptString.decryptString("8296c364015f8e4fbc4a0eb938fd209e"), lastUpdateTime);
            // The field is updated before the preference write, so the in-memory and persisted
            // values agree. apply returns before the disk write completes.
            ConfigManager.lastUpdateTime = lastUpdateTime;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.getContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(DecryptString.decryptString("b5fbfef172797db47ae27599fa1255d1"), ConfigManager.lastUpdateTime);
            editor.apply();
            StatsUploader.refresh();
        }

    }

    public static void setCacheTtl(int ttl) {

        cacheTtl = ttl;
    }

    public static int getCacheTtl() {
        return cacheTtl;
    }

    public static void setSamplingEnabled(boolean enabled) {

        samplingEnabled = enabled;
    }

    /**
     * Persisted under the same key that loadPreferences reads, so this flag survives a restart,
     * unlike the in-memory-only samplingEnabled.
     */
    public static void setTestMode(boolean enabled) {

        testMode = enabled;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(DecryptString.decryptString("5e148c705250c895135da635cec4042aea3101f0908bd4c86cef079402f731a6"), testMode);
        editor.apply();
    }

    /**
     * Restores the three persisted values, with defaults of 0, false and true when nothing is
     * stored. It needs AppGlobals.getContext() to return a usable Context when called.
     */
    public static void loadPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppGlobals.getContext());
        lastUpdateTime = sharedPreferences.getLong(DecryptString.decryptString("b5fbfef172797db47ae27599fa1255d1"), 0);
        testMode = sharedPreferences.getBoolean(DecryptString.decryptString("5e148c705250c895135da635cec4042aea3101f0908bd4c86cef079402f731a6"), false);
        networkMonitorEnabled = sharedPreferences.getBoolean(DecryptString.decryptString("09503e9857b12210253890c0666ff7759d0007b74ed85a492c1dbd743275d33445eefed905a4c81457780339f6a04a44"), true);
    }

    public static boolean getTestMode() {
        return testMode;
    }

    public static void setPendingUpdate(boolean pendingUpdate) {
        ConfigManager.pendingUpdate = pendingUpdate;
    }

    public static void setHttpsEnabled(boolean enable) {
        httpsEnabled = enable;
    }

    public static void setStrategyEnabled(boolean enable) {
        strategyEnabled = enable;
    }


}
