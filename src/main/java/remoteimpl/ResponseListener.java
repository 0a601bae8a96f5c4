package remoteimpl;

import java.util.List;
import java.util.Map;

import anetwork.channel.aidl.RequestListener;

/**
 * Feeds the events of a request into a streamed response. The handler and context that a client
 * listener may carry are not used: events go to the response on the thread that delivers them.
 */
public class ResponseListener implements RequestListener {
    private final ResponseImpl response;

    public ResponseListener(ResponseImpl response, Object handler, Object context) {
        this.response = response;
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        response.onResponseCode(code, headers);
    }

    @Override
    public void onDataReceived(int index, int total, byte[] data) {
        response.onData(data);
    }

    @Override
    public void onFinished(int code, String message) {
        response.onFinished(code, message);
    }
}
