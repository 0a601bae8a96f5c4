package network.callback;

/**
 * Receives the result data together with the object the caller supplied.
 */
public interface ResultCallback extends BaseCallback {
    void onResult(anetwork.channel.aidl.ResultData httpResponse, Object userInfo);
}
