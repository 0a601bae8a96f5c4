package network.callback;

import java.util.List;
import java.util.Map;

/**
 * Each header name maps to a list of values, because a header may occur more than once.
 */
public interface HeaderCallback extends BaseCallback {
    boolean onHeaders(final int statusCode, final Map<String, List<String>> headers, final Object o);
}
