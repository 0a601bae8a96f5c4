package app.push;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The configs fetched for one host name, oldest first; at most three are kept. The current one is
 * the newest that is still fresh.
 */
public class HostRecord {
    private String key;
    private final ArrayList<HostStats> results = new ArrayList<>();

    public HostRecord() {
    }

    public HostRecord(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public synchronized void addResult(HostStats stats) {
        results.add(stats);
        while (results.size() > 3) {
            results.remove(0);
        }
    }

    public synchronized HostStats getCurrent() {
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).isFresh()) {
                return results.get(i);
            }
        }
        return null;
    }

    public synchronized Collection<HostStats> getResults() {
        return new ArrayList<>(results);
    }

    /** With true, the configs that are no longer fresh are dropped. */
    public synchronized void setStale(boolean dropStale) {
        if (dropStale) {
            for (int i = results.size() - 1; i >= 0; i--) {
                if (!results.get(i).isFresh()) {
                    results.remove(i);
                }
            }
        }
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (HostStats stats : results) {
            list.put(stats.toJson());
        }
        return new JSONObject().put("key", key).put("results", list);
    }

    public HostRecord fromJson(JSONObject json) throws JSONException {
        key = json.getString("key");
        JSONArray list = json.getJSONArray("results");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            addResult(new HostStats(item.getString("host")).fromJson(item));
        }
        return this;
    }

    @Override
    public synchronized String toString() {
        return key + results;
    }
}
