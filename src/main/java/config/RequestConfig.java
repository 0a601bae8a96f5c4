package config;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;
import anet.channel.util.ALog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import anetwork.channel.aidl.RequestListener;
import g0.ResponseCallback;
import remote.ResponseResult;

/**
 * Hands the events of a request on to the client's listener. A listener failure is logged; it
 * does not stop the request.
 */
public class RequestConfig implements ResponseCallback {
    private static final String TAG = "anet.RequestConfig";

    private final RequestListener listener;
    private final RequestSession session;
    private String url;

    public RequestConfig(RequestListener listener, RequestSession session) {
        this.listener = listener;
        this.session = session;
    }

    /** The URL that log lines of this request name. */
    public void bindUrl(String url) {
        this.url = url;
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        if (listener == null) {
            return;
        }
        try {
            listener.onResponseCode(code, headers);
        } catch (RemoteException e) {
            ALog.e(TAG, "onResponseCode", url, e);
        }
    }

    @Override
    public void onDataReceive(int index, int total, ByteArray data) {
        if (listener == null) {
            return;
        }
        try {
            listener.onDataReceived(index, total, Arrays.copyOf(data.getBuffer(), data.getDataLength()));
        } catch (RemoteException e) {
            ALog.e(TAG, "onDataReceive", url, e);
        }
    }

    /** A finish without a message gets the one the request's statistic holds. */
    @Override
    public void onFinish(ResponseResult result) {
        if (listener == null) {
            return;
        }
        try {
            listener.onFinished(result.code, result.msg != null ? result.msg : session.statistic.msg);
        } catch (RemoteException e) {
            ALog.e(TAG, "onFinish", url, e);
        }
    }
}
