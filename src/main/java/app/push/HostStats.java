package app.push;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The addresses the config server gave for one host name, with the region and domains of the
 * answer and how long it stays fresh. Each connection or request through an address is recorded
 * against it, and the addresses are tried best first.
 */
public class HostStats {
    public String host;
    public String region;
    public String ipv4;
    public String ipv6;
    public String primaryDomain;
    public String backupDomain;
    protected final ArrayList<ScoreRecord> entries = new ArrayList<>();
    private double ratio;
    private String tag;
    private long ttl = 24L * 60 * 60 * 1000;
    private long createdAt = System.currentTimeMillis();

    public HostStats(String host) {
        this.host = host;
    }

    public boolean isFresh() {
        return System.currentTimeMillis() - createdAt < ttl;
    }

    /** An address given twice keeps the later weight. */
    public synchronized void putEntry(ScoreRecord record) {
        ScoreRecord old = find(record.host);
        if (old != null) {
            entries.remove(old);
        }
        entries.add(record);
    }

    /** Adds an address above every known one. */
    public synchronized void addHost(String address) {
        int top = 0;
        for (ScoreRecord record : entries) {
            top = Math.max(top, record.score());
        }
        putEntry(new ScoreRecord(address, top + 1));
    }

    private ScoreRecord find(String address) {
        for (ScoreRecord record : entries) {
            if (record.host.equals(address)) {
                return record;
            }
        }
        return null;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    /** The host and the answer's tag: two answers for a host with one tag are the same config. */
    public String getKey() {
        return tag == null ? host : host + "#" + tag;
    }

    /** The addresses, best score first when bestFirst, else in the order they were given. */
    public synchronized ArrayList<String> collectHosts(boolean bestFirst) {
        ArrayList<ScoreRecord> sorted = new ArrayList<>(entries);
        if (bestFirst) {
            Collections.sort(sorted, new Comparator<ScoreRecord>() {
                @Override
                public int compare(ScoreRecord a, ScoreRecord b) {
                    return b.score() - a.score();
                }
            });
        }
        ArrayList<String> hosts = new ArrayList<>();
        for (ScoreRecord record : sorted) {
            hosts.add(record.host);
        }
        return hosts;
    }

    /** The url once per address, best first, with the address in place of its host. */
    public ArrayList<String> getUrls(String url) {
        ArrayList<String> urls = new ArrayList<>();
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        for (String address : collectHosts(true)) {
            urls.add(authority == null ? url : uri.buildUpon().encodedAuthority(
                    uri.getPort() == -1 ? address : address + ":" + uri.getPort()).build().toString());
        }
        return urls;
    }

    public synchronized void recordSuccess(String address, long millis, long size) {
        ScoreRecord record = find(address);
        if (record != null) {
            record.successes++;
        }
    }

    public synchronized void recordFailure(String address, long millis, long size, Exception e) {
        ScoreRecord record = find(address);
        if (record != null) {
            record.failures++;
        }
    }

    public void recordUrlSuccess(String url, long millis, int size) {
        recordSuccess(Uri.parse(url).getHost(), millis, size);
    }

    public void recordUrlFailure(String url, long millis, int size, Exception e) {
        recordFailure(Uri.parse(url).getHost(), millis, size, e);
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (ScoreRecord record : entries) {
            list.put(record.toJson());
        }
        return new JSONObject().put("host", host).put("region", region).put("ipv4", ipv4).put("ipv6", ipv6)
                .put("primary", primaryDomain).put("backup", backupDomain).put("ratio", ratio).put("tag", tag)
                .put("ttl", ttl).put("created", createdAt).put("entries", list);
    }

    public HostStats fromJson(JSONObject json) throws JSONException {
        host = json.getString("host");
        region = json.optString("region", null);
        ipv4 = json.optString("ipv4", null);
        ipv6 = json.optString("ipv6", null);
        primaryDomain = json.optString("primary", null);
        backupDomain = json.optString("backup", null);
        ratio = json.optDouble("ratio", 0);
        tag = json.has("tag") ? json.getString("tag") : null;
        ttl = json.getLong("ttl");
        createdAt = json.getLong("created");
        JSONArray list = json.getJSONArray("entries");
        for (int i = 0; i < list.length(); i++) {
            putEntry(ScoreRecord.fromJson(list.getJSONObject(i)));
        }
        return this;
    }

    @Override
    public String toString() {
        return host + (TextUtils.isEmpty(region) ? "" : "@" + region) + collectHosts(true);
    }
}
