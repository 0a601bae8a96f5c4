/*
 * Turns a StatsRecord into a single tracked event. It copies fourteen counters and timestamps from
 * the record into a map under decoded key names, adds a device identifier from DeviceUtils, and
 * passes the map to the StatsManager singleton under a decoded event name.
 */
package app.push;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {
    /**
     * Each key field holds the decoded form of a constant that reportStats also decodes inline.
     * The fields are decoded once per instance, when it is constructed.
     */
    private final String statEventKey = DecryptString.decryptString("31e32bd5d901ba08f6c49bfe4326b0d58146219cd9671a80615feaddf1fd6f93");
    private final String eventCountKey = DecryptString.decryptString("8a025e77f5a8df1a39ef0ae4e1022b67");
    private final String sessionCountKey = DecryptString.decryptString("2554ae2cf2eca317a2a4928bd9417c97");
    private final String errorCountKey = DecryptString.decryptString("ae98d1497f14ea97c8a70c898ed4a01d");
    private final String pageCountKey = DecryptString.decryptString("0c14c9fb17b185665f1f02d9fb549c7f");

    private final String startTimeKey = DecryptString.decryptString("6f2417d9f9d83509863510aec163307c");
    private final String flushCountKey = DecryptString.decryptString("54509d6ece77fea3cd7604175e7db2e9");
    private final String sendCountKey = DecryptString.decryptString("cfa60a8b1b04608b1ad0ba6d6edf5d6e");
    private final String failCountKey = DecryptString.decryptString("d04f732434492a336118207782abfe3b");
    private final String retryCountKey = DecryptString.decryptString("ceb7da12822773e0fb17c1094ea45513");
    private final String uploadTimeKey = DecryptString.decryptString("edd6330d6cc0f07723763204f537ef8e");
    private final String lastTimeKey = DecryptString.decryptString("6bbac9aa575e45d0581607116edff825");
    private final String retryTimeKey = DecryptString.decryptString("1f2f217387ceec4d135b213e0d27b43e");
    private final String skipCountKey = DecryptString.decryptString("1e05d630cba6933ba30558644e2ab3a8");
    private final String ackCountKey = DecryptString.decryptString("809bade1ae0e813d0ad7a00abd0f85f7");
    private final String clientInfoKey = DecryptString.decryptString("312d7008c6e68011cd529a872b856301");

    public void reportStats(Context context, StatsRecord stats) {
        // A null record produces no event at all.
        if (stats == null) return;
        // HashMap accepts null values, so a getter that returns null is stored as a null entry
        // rather than dropped.
        Map<String, Object> map = new HashMap<>();
        Integer eventCount = stats.getEventCount();
        map.put(DecryptString.decryptString("8a025e77f5a8df1a39ef0ae4e1022b67"), eventCount);
        Integer sessionCount = stats.getSessionCount();
        map.put(DecryptString.decryptString("2554ae2cf2eca317a2a4928bd9417c97"), sessionCount);
        Integer errorCount = stats.getErrorCount();
        map.put(DecryptString.decryptString("ae98d1497f14ea97c8a70c898ed4a01d"), errorCount);
        Integer pageCount = stats.getPageCount();
        map.put(DecryptString.decryptString("0c14c9fb17b185665f1f02d9fb549c7f"), pageCount);
        Long startTime = stats.getStartTime();
        // startTime, uploadTime, lastTime and retryTime are stored as Long; the other ten
        // statistics are Integer.
        map.put(DecryptString.decryptString("6f2417d9f9d83509863510aec163307c"), startTime);
        Integer flushCount = stats.getFlushCount();
        map.put(DecryptString.decryptString("54509d6ece77fea3cd7604175e7db2e9"), flushCount);
        Integer sendCount = stats.getSendCount();
        map.put(DecryptString.decryptString("cfa60a8b1b04608b1ad0ba6d6edf5d6e"), sendCount);
        Integer failCount = stats.getFailCount();
        map.put(DecryptString.decryptString("d04f732434492a336118207782abfe3b"), failCount);
        Integer retryCount = stats.getRetryCount();
        map.put(DecryptString.decryptString("ceb7da12822773e0fb17c1094ea45513"), retryCount);
        Long uploadTime = stats.getUploadTime();
        map.put(DecryptString.decryptString("edd6330d6cc0f07723763204f537ef8e"), uploadTime);
        Long lastTime = stats.getLastTime();
        map.put(DecryptString.decryptString("6bbac9aa575e45d0581607116edff825"), lastTime);
        Long retryTime = stats.getRetryTime();
        map.put(DecryptString.decryptString("1f2f217387ceec4d135b213e0d27b43e"), retryTime);
        Integer skipCount = stats.getSkipCount();
        map.put(DecryptString.decryptString("1e05d630cba6933ba30558644e2ab3a8"), skipCount);
        Integer ackCount = stats.getAckCount();
        map.put(DecryptString.decryptString("809bade1ae0e813d0ad7a00abd0f85f7"), ackCount);
        // The identifier is fetched on every report, not cached in this class.
        String clientInfo = DeviceUtils.getUniqueId(context, false);
        map.put(DecryptString.decryptString("312d7008c6e68011cd529a872b856301"), clientInfo);
        // The event name is the same decoded constant held in statEventKey.
        String eventName = DecryptString.decryptString("31e32bd5d901ba08f6c49bfe4326b0d58146219cd9671a80615feaddf1fd6f93");
        // The finished map holds fifteen entries: ten Integer values, four Long values and the
        // client identifier string.
        StatsManager.getInstance().track(eventName, map);
    }
}
