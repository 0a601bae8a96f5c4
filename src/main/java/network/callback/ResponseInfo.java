package network.callback;

import java.util.Map;

/**
 * Read-only view of a response together with the request settings it was made with.
 */
public interface ResponseInfo {
    int getStatusCode();
    Map<String, String> getHeaders();
    String getBody();
    String getRequestUrl();
    String getMethod();
    boolean isRetryEnabled();
    int getConnectTimeout();
    int getReadTimeout();
    String getTag();
}
