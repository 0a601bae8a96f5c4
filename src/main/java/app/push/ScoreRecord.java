package app.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One address of a host with its weight from the config server and the results seen since:
 * each success raises its score by one and each failure lowers it by two.
 */
public class ScoreRecord {
    final String host;
    final int weight;
    int successes;
    int failures;

    public ScoreRecord(String host, int weight) {
        this.host = host;
        this.weight = weight;
    }

    int score() {
        return weight + successes - 2 * failures;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("host", host).put("weight", weight).put("ok", successes).put("failed", failures);
    }

    static ScoreRecord fromJson(JSONObject json) throws JSONException {
        ScoreRecord record = new ScoreRecord(json.getString("host"), json.getInt("weight"));
        record.successes = json.optInt("ok");
        record.failures = json.optInt("failed");
        return record;
    }
}
