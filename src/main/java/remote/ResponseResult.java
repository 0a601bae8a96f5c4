package remote;

import anet.channel.request.Request;

/**
 * How a request ended: the HTTP code or a negative error code, its message, and the request as
 * last sent.
 */
public class ResponseResult {
    public final int code;
    public final String msg;
    public final Request request;

    public ResponseResult(int code, String msg, Request request) {
        this.code = code;
        this.msg = msg;
        this.request = request;
    }
}
