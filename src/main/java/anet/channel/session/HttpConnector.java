package anet.channel.session;

import anet.channel.RequestCb;
import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP connector: sends a request over HttpURLConnection and blocks until the exchange ends.
 * Redirects are not followed here; the caller decides on them.
 */
public class HttpConnector {

    /**
     * Calls back onResponseCode, then each body chunk (the last one flagged), then onFinish with
     * the HTTP code, or with a negative code when the exchange failed.
     */
    public static void connect(Request request, RequestCb callback) {
        RequestStatistic statistic = request.a;
        statistic.sendStart = System.currentTimeMillis();
        statistic.contentLength = 0;
        statistic.recDataSize = 0;
        statistic.rspBodyDeflateSize = 0;
        int code;
        String message;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(request.getUrlString());
            statistic.protocolType = url.getProtocol();
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            Map<String, List<String>> headers = new HashMap<String, List<String>>(connection.getHeaderFields());
            statistic.statusCode = code;
            statistic.contentLength = HttpHelper.parseContentLength(headers);
            callback.onResponseCode(code, headers);

            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try (in) {
                    byte[] buffer = new byte[2048];
                    ByteArray previous = null;
                    int n;
                    // One chunk is held back so the last one can be flagged.
                    while ((n = in.read(buffer)) != -1) {
                        if (n == 0) {
                            continue;
                        }
                        if (previous != null) {
                            callback.onDataReceive(previous, false);
                        }
                        statistic.recDataSize += n;
                        statistic.rspBodyDeflateSize += n;
                        previous = ByteArray.wrap(Arrays.copyOf(buffer, n));
                    }
                    if (previous != null) {
                        callback.onDataReceive(previous, true);
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            code = ErrorConstant.ERROR_SOCKET_TIME_OUT;
            message = ErrorConstant.getErrMsg(code);
        } catch (Exception e) {
            code = ErrorConstant.ERROR_IO_EXCEPTION;
            message = ErrorConstant.getErrMsg(code);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        statistic.rspEnd = System.currentTimeMillis();
        callback.onFinish(code, message, statistic);
    }
}
