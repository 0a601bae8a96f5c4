package network.callback;

import network.params.RequestParams;

/**
 * Read-only view of a request: its URL, its parameters and its retry count.
 */
public interface RequestInfo {
    String getUrl();
    RequestParams getParams();
    int getRetryCount();
}
