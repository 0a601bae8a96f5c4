package network.callback;

/**
 * Receives the request being handled together with the object the caller supplied.
 */
public interface EventCallback extends BaseCallback {
    void onEvent(RequestInfo requestInfo, Object userInfo);
}
