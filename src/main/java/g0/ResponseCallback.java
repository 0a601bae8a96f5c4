package g0;

import anet.channel.bytes.ByteArray;

import java.util.List;
import java.util.Map;

import remote.ResponseResult;

/**
 * The client side of a request: the response code, the body chunks (index from 1, total = the
 * announced length or 0), then one finish.
 */
public interface ResponseCallback {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceive(int index, int total, ByteArray data);

    void onFinish(ResponseResult result);
}
