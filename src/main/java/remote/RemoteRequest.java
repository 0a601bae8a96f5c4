package remote;

import java.util.Map;

/**
 * A request as a client hands it to the network service.
 */
public class RemoteRequest {
    public String url;
    public String method = "GET";
    public Map<String, String> headers;
    public byte[] body;
    /** Extra parameters, read by name (trace ids and the like). */
    public Map<String, String> params;
    public String bizId;
    /** Milliseconds; 0 waits without limit. The request as a whole times out after their sum. */
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    /** Send stored cookies with the request. */
    public boolean cookieEnabled = true;
    /** Fail the request (-206) when the body length differs from its Content-Length. */
    public boolean checkContentLength;

    public RemoteRequest(String url) {
        this.url = url;
    }
}
