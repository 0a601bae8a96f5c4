/*
 * A Payload holding a key entry and an optional value entry under two fixed map keys, serialised
 * to JSON through DeviceInfo. The constructor sets both through the chainable setters. putParam
 * only logs a message and stores nothing.
 */
package app.payload;

import app.support.DeviceInfo;
import app.support.Logger2;
import app.support.Preconditions;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;

public class PayloadBuilder implements Payload {
    private final String tag = PayloadBuilder.class.getSimpleName();
    private final HashMap<String, Object> params;

    public PayloadBuilder(String key, Object value){
        params = new HashMap<>();
        // setKey runs first, so an invalid key makes the constructor fail before any value is
        // stored.
        this.setKey(key);
        this.setValue(value);
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Deprecated
    @Override
    public void putParam(String k, String v) {
        Logger2.info(tag, DecryptString.decryptString("47a72374757cc8b00419e6ffb42ef32b7fdd6aff3ea3f0bd399724db856bb6f5cbf0638bdfffb14f30bdde6dad62f16e372a32520787300417086d8ea295878f"));
    }

    @Override
    public long computeHash() {
        // Works on the JSON text, so a later call to setKey or setValue changes the result.
        return DeviceInfo.utf8Length(this.toString());
    }


    public PayloadBuilder setValue(Object value) {
        if (value == null) {
            // A null value keeps any earlier value instead of removing it.
            return this;
        }
        params.put(DecryptString.decryptString("4183e174940c63afb2e823f17811feb2"), value);
        return this;
    }

    public PayloadBuilder setKey(String key) {
        // Null and empty keys are rejected before the map is touched, so a failed call leaves the
        // previous key in place.
        Preconditions.checkNotNull(key, DecryptString.decryptString("a8fead3d66a19b547b3e86b6876d785d1fda974d9626af91b59af189506d5dc1"));
        Preconditions.checkArgument(!key.isEmpty(), DecryptString.decryptString("a8fead3d66a19b547b3e86b6876d785d4c44dc7664ba82251f90aee2e4413d08"));
        params.put(DecryptString.decryptString("64c0b6276fefaa07e90fbd254e905b3b"), key);
        return this;
    }

    @Override
    public String toString() {
        return DeviceInfo.toJsonObject(this.params).toString();
    }
}
