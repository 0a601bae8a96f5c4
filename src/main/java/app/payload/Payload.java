/*
 * Contract for a parameter map that takes string pairs and can be reduced to a long value.
 */
package app.payload;

import java.util.Map;

public interface Payload {
    Map getParams();
    void putParam(String k, String v);
    long computeHash();
}
