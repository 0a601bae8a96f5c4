package anet.channel.request;

import anet.channel.statist.RequestStatistic;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request as the transport sends it. A rebuilt request keeps the statistic of the one it
 * came from, so every attempt of a request records into the same statistic.
 */
public class Request {

    /** The statistic of the request. */
    public final RequestStatistic a;

    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String bizId;
    private final String seq;
    private final int connectTimeout;
    private final int readTimeout;

    public Request(String url, String method, Map<String, String> headers, byte[] body, String bizId,
                   String seq, int connectTimeout, int readTimeout, RequestStatistic statistic) {
        this.url = url;
        this.method = method;
        this.headers = headers != null ? new HashMap<String, String>(headers) : new HashMap<String, String>();
        this.body = body;
        this.bizId = bizId;
        this.seq = seq;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.a = statistic;
    }

    public String getUrlString() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBizId() {
        return bizId;
    }

    public String getSeq() {
        return seq;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Copies a request, with headers added (an added header replaces one of the same name) or the
     * URL changed.
     */
    public static class Builder {
        private final Request source;
        private final Map<String, String> headers;
        private String url;

        Builder(Request source) {
            this.source = source;
            this.headers = new HashMap<String, String>(source.headers);
            this.url = source.url;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            return new Request(url, source.method, headers, source.body, source.bizId, source.seq,
                    source.connectTimeout, source.readTimeout, source.a);
        }
    }
}
