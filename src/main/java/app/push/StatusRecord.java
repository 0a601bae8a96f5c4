/*
 * Holds the outcome of one timed operation: a status code, start and end times, a creation
 * timestamp and the simple class name of any exception. It converts to and from a JSONObject under
 * five decoded key names.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRecord {
    private long startTime;
    private long endTime;
    private int code;
    private long timestamp;
    private String errorName;

    public StatusRecord() {
        this(0, 0, 0, null);
    }

    public StatusRecord(int value, long startTime, long endTime, Exception ex) {
        this.code = value;
        this.startTime = startTime;
        this.endTime = endTime;
        // The timestamp is the creation time, but fromJson overwrites it with the stored value.
        this.timestamp = System.currentTimeMillis();
        // Only the exception's simple class name is kept, with no message or stack trace. A null
        // exception leaves errorName null.
        if (ex != null) this.errorName = ex.getClass().getSimpleName();
    }

    public int getCode() {
        return code;
    }

    public StatusRecord fromJson(JSONObject params) throws JSONException {
        // getLong and getInt throw JSONException when a key is missing or not numeric. Fields
        // assigned before the throw keep their new values, so the object can end up partly
        // updated.
        startTime = params.getLong(DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"));
        endTime = params.getLong(DecryptString.decryptString("783a9a62b86a6d6bf34fff8a75102f96"));
        timestamp = params.getLong(DecryptString.decryptString("c7211a05a832a3ce03ed9085165b8c58"));
        code = params.getInt(DecryptString.decryptString("188cd06e25d2c4c06f655d024dde0685"));
        // optString returns "" for an absent key. Because JSONObject.put removes a key when its
        // value is null, a record with no error comes back from a toJson/fromJson round trip with
        // "" instead of null.
        errorName = params.optString(DecryptString.decryptString("a058e738fdfd3d367c8a8fb07fb47261"));
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put(DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"), startTime);
        result.put(DecryptString.decryptString("783a9a62b86a6d6bf34fff8a75102f96"), endTime);
        result.put(DecryptString.decryptString("c7211a05a832a3ce03ed9085165b8c58"), timestamp);
        result.put(DecryptString.decryptString("188cd06e25d2c4c06f655d024dde0685"), code);
        result.put(DecryptString.decryptString("a058e738fdfd3d367c8a8fb07fb47261"), errorName);
        return result;
    }
}
