package app.push;

import com.decryptstringmanager.DecryptString;

/**
 * Storage for String key-value pairs.
 */
public class StringPair implements Keyed {

    private final String key;
    private final String value;

    /**
     * A null key throws IllegalArgumentException. The value may be null and is returned as given.
     */
    public StringPair( String key, String value ) {
        if ( key == null ) {
            throw new IllegalArgumentException(DecryptString.decryptString("13672d0afc49e52b65e512cac076a2321ace6d91b08458366e37125a470ea800"));
        }

        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
