package network.callback;

/**
 * Receives a status update together with the object the caller supplied.
 */
public interface StatusCallback extends BaseCallback {
    void onStatus(StatusInfo status, Object o);
}
