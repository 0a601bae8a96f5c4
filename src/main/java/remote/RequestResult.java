package remote;

import java.util.List;
import java.util.Map;

/**
 * The whole result of a sync request.
 */
public class RequestResult {
    private byte[] bytes;
    private String body;
    private int statusCode;
    private Map<String, List<String>> headers;
    private String msg;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The message the response ended with (such as the HTTP reason phrase). */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
