package config;

import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

import java.util.concurrent.atomic.AtomicLong;

import remote.RemoteRequest;

/**
 * One request across its attempts: the request as it is sent now, its current URL (which a
 * redirect changes), its retry count and its statistic.
 */
public class RequestSession {
    private static final AtomicLong SEQ = new AtomicLong();

    public final RequestStatistic statistic;
    /** The URL the client asked for. */
    public final String url;
    public int retryCount;

    private final RemoteRequest remote;
    private final int maxRetries;
    private final boolean sync;
    private volatile HttpUrl httpUrl;
    private volatile Request request;

    /**
     * @throws IllegalArgumentException when the URL is not an absolute http or https URL
     */
    public RequestSession(RemoteRequest remote, int maxRetries, boolean sync) {
        this.remote = remote;
        this.url = remote.url;
        this.maxRetries = maxRetries;
        this.sync = sync;
        this.httpUrl = HttpUrl.parse(remote.url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("not an http url: " + remote.url);
        }
        this.statistic = new RequestStatistic(httpUrl.host(), httpUrl.urlString());
        this.request = new Request(httpUrl.urlString(), remote.method, remote.headers, remote.body, remote.bizId,
                "req" + SEQ.incrementAndGet(), remote.connectTimeout, remote.readTimeout, statistic);
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public HttpUrl getUrl() {
        return httpUrl;
    }

    public String getUrlString() {
        return httpUrl.urlString();
    }

    /**
     * The key of the request's cache entry and cookies. It is the current URL, the name under
     * which responses are stored, so that lookups find them.
     */
    public String getCacheKey() {
        return getUrlString();
    }

    public String getParam(String name) {
        return remote.params == null ? null : remote.params.get(name);
    }

    /** The time the request as a whole may take, in milliseconds. */
    public int getTimeout() {
        return remote.connectTimeout + remote.readTimeout;
    }

    /** Whose cache the request uses: its business id. */
    public String getUniqueId() {
        return remote.bizId;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isContentLengthChecked() {
        return remote.checkContentLength;
    }

    public boolean shouldUseCookie() {
        return remote.cookieEnabled;
    }

    public boolean shouldRetry() {
        return retryCount < maxRetries;
    }

    public void resetForRetry() {
        retryCount++;
    }

    /** Moves the request to the URL, keeping everything else. */
    public void redirectTo(HttpUrl url) {
        httpUrl = url;
        request = request.newBuilder().setUrl(url.urlString()).build();
    }
}
