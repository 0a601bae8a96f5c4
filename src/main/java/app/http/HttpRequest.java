package app.http;

/**
 * One request: its URL, method code (0-5, as HttpUrlConnectionExecutor applies them; 1, 2 and 5
 * send the body), headers and body.
 */
public class HttpRequest {
    private final String url;
    private final int method;
    private final Headers headers;
    private final RequestBody body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = Headers.of();
        this.body = builder.body;
    }

    public String url() {
        return url;
    }

    public int method() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    /** The header's last value, or null. */
    public String header(String name) {
        return headers.get(name);
    }

    public RequestBody body() {
        return body;
    }

    public static final class Builder {
        private String url;
        private int method;
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(int method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
