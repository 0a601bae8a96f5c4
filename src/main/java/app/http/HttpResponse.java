package app.http;

/**
 * One response: status code and message, the response's headers, the request it answers and its
 * body.
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final Headers headers;
    private final HttpRequest request;
    private final ResponseBody body;

    private HttpResponse(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.request = builder.request;
        this.body = builder.body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Headers headers() {
        return headers;
    }

    public HttpRequest request() {
        return request;
    }

    public ResponseBody body() {
        return body;
    }

    public static final class Builder {
        private int code;
        private String message;
        private Headers headers;
        private HttpRequest request;
        private ResponseBody body;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder request(HttpRequest request) {
            this.request = request;
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
