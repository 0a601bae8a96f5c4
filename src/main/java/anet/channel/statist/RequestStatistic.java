package anet.channel.statist;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What is recorded about one request, across its retries and redirects. Times are in
 * milliseconds; sizes in bytes.
 */
public class RequestStatistic {
    public String host;
    public String url;

    /** 1 served from the cache, 2 cancelled, 0 failed. */
    public int ret;
    public int statusCode;
    public String msg = "";
    public String protocolType;
    public int tnetErrorCode;
    public String netType;

    public long start;
    public long reqStart;
    public long netReqStart;
    public long reqServiceTransmissionEnd;
    public long sendBeforeTime;
    public long sendStart;
    public long rspEnd;
    public long processTime;
    public long cacheTime;

    public long contentLength;
    public long recDataSize;
    public long rspHeadDeflateSize;
    public long rspBodyDeflateSize;

    public boolean isReqSync;
    public boolean isReqMain;
    public String traceId;
    public String pTraceId;
    public String process;
    public int degraded;

    public int roaming;
    public String firstProtocol;
    public int firstErrorCode;
    public long retryCostTime;
    public String errorTrace;

    public int redirectTimes;
    public String redirectTrace;
    public String locationUrl;

    public final AtomicBoolean isDone = new AtomicBoolean();

    public RequestStatistic(String host, String url) {
        this.host = host;
        this.url = url;
        this.reqStart = System.currentTimeMillis();
    }

    public synchronized void appendErrorTrace(String trace) {
        errorTrace = errorTrace == null ? trace : errorTrace + "," + trace;
    }

    public synchronized void recordRedirect(int code, String url) {
        redirectTimes++;
        String step = code + ":" + url;
        redirectTrace = redirectTrace == null ? step : redirectTrace + "," + step;
    }

    @Override
    public String toString() {
        return "RequestStatistic{host=" + host + ", statusCode=" + statusCode + ", ret=" + ret
                + ", msg=" + msg + ", recDataSize=" + recDataSize + ", redirectTimes=" + redirectTimes
                + ", errorTrace=" + errorTrace + "}";
    }
}
