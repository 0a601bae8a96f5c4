/*
 * A Payload backed by a HashMap that is serialised to JSON through DeviceInfo. Entries come in
 * through putParam, putValue or putAllParams. computeHash works on the toString output, so it
 * reflects the map as it is at the moment of the call.
 */
package app.payload;

import app.support.DeviceInfo;
import app.support.Logger2;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;

public class MapPayload implements Payload {

      private final String tag = MapPayload.class.getSimpleName();
    private final HashMap<String, Object> params;

    public MapPayload(){
        params = new HashMap<>();
    }

    @Override
    public Map getParams() {
        // Returns the live map, so callers can add entries that skip the null checks in the put
        // methods.
        return params;
    }


    @Override
    public void putParam(String k, String v) {
        // A null or empty value is logged with its key and dropped, so an earlier value under that
        // key stays in place instead of being cleared.
        if(v == null || v.isEmpty()){
            Logger2.info(tag, DecryptString.decryptString("0ec5bd2ddda36b49d64edae1f9666c371071b059ac55992ed3d1ab909be244998669267e5220c3b5a028dcdd98c03d0eb01468d07dc0e015c7f1c5c0c2e70138") + k);
            return;
        }
        params.put(k, v);
    }

    @Override
    public long computeHash() {
        // The number comes from DeviceInfo.utf8Length applied to the JSON text, so it changes
        // whenever the map's serialised form changes.
        return DeviceInfo.utf8Length(this.toString());
    }

    public void putValue(String key, Object value){
        if (value == null) {
            Logger2.info(tag, DecryptString.decryptString("0ec5bd2ddda36b49d64edae1f9666c371071b059ac55992ed3d1ab909be244998669267e5220c3b5a028dcdd98c03d0eb01468d07dc0e015c7f1c5c0c2e70138") + key);
            return;
        }
        this.params.put(key, value);
    }

    public void putAllParams(Map<String, ?> p){
        // A null map is logged and ignored. putAll overwrites keys that are already present and
        // stores null values from p, which putValue would refuse.
        if (p == null){
            Logger2.info(tag, DecryptString.decryptString("32e345476d34546554f5ab322cb14948a1f824fca979497a93557a36a56b158e0947e45f2d5a57ff932bc7af07644f60d10f2b6008ddb85e18ce6959d8a9ee51"));
            return;
        }
        this.params.putAll(p);
    }

    @Override
    public String toString() {
        return DeviceInfo.toJsonObject(this.params).toString();
    }
}
