/*
 * Sends an HttpRequest over HttpURLConnection and turns the reply into an HttpResponse. execute
 * opens a connection with fixed timeouts and caching off, then copies the request headers onto it.
 * applyMethod sets the method from the request's numeric code and writes the body for methods that
 * carry one. Status, headers and body are then read into a response. On an IOException in those
 * steps the connection is disconnected and the exception rethrown; on success the connection stays
 * open, because the returned body streams from it.
 */
package app.http;

import android.net.TrafficStats;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 默认使用的底层网络连接类：{@link HttpURLConnection}。
 */
public class HttpUrlConnectionExecutor implements HttpExecutor {

    /**
     * 读取网络返回内容，状态码为200-299时读取输入流，否则读取错误流.
     */
    private static ResponseBody readResponse(HttpURLConnection urlConnection) throws IOException {
        // openConnection always enables input, so on this path a body is returned unless the
        // connection gives no error stream, as below 400 or without a body.
        if (!urlConnection.getDoInput()) {
            return null;
        }
        final okio.BufferedSource source;
        // A 2xx code reads the input stream, and any other code reads the error stream; a 404 with
        // content yields that content as the body.
        if (isSuccessful(urlConnection.getResponseCode())) {
            source = okio.Okio.buffer(okio.Okio.source(urlConnection.getInputStream()));
        } else {
            java.io.InputStream errorStream = urlConnection.getErrorStream();
            if (errorStream == null) {
                // With no error stream the response has a null body.
                return null;
            }
            source = okio.Okio.buffer(okio.Okio.source(errorStream));
        }

        // The same source is returned on every call, so the body's bytes can be consumed only once
        // in total.
        return new ResponseBody() {
            @Override
            public okio.BufferedSource source() {
                return source;
            }
        };
    }

    /**
     * The response's headers as the connection received them; the status line has no name.
     */
    private static Headers readHeaders(HttpURLConnection urlConnection) {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, List<String>> field : urlConnection.getHeaderFields().entrySet()) {
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    // addLenient keeps server values that add() would reject, and a header
                    // received with several values becomes several pairs.
                    headers.addLenient(field.getKey(), value);
                }
            }
        }
        return headers.build();
    }

    /**
     * 将【请求】数据发送到远程服务器.
     */
    private static void writeRequestBody(HttpURLConnection urlConnection, HttpRequest request) throws IOException {
        RequestBody body = request.body();
        if (body != null) {
            // Output must be enabled before getOutputStream is called below.
            urlConnection.setDoOutput(true);
            String contentType = body.contentType().toString();
            // The body's own content type is sent as a request property.
            urlConnection.addRequestProperty(DecryptString.decryptString("8aa26b1785a8ff80c588157d97b3534e"), contentType);
            // Closing in finally flushes the buffered body bytes to the connection, even if
            // writeTo throws.
            okio.BufferedSink out = okio.Okio.buffer(okio.Okio.sink(urlConnection.getOutputStream()));
            try {
                body.writeTo(out);
            } finally {
                out.close();
            }
        }
    }

    /**
     * 判断请求是否成功
     */
    protected static boolean isSuccessful(int responseCode) {
        // Both bounds are inclusive, so 200 and 299 count as success and 300 does not.
        return responseCode >= 200 && responseCode <= 299;
    }

    /**
     * 打开链接
     */
    private HttpURLConnection openConnection(HttpRequest request) throws IOException {
        String url = request.url().toString();
        URL originalUrl = new URL(url);

        // 系统支持通知渠道时设置流量统计标签
        if (MinSdkChecker.isSupportNotificationChannel()) {
            // The tag applies to the calling thread's traffic stats from this point on, and only
            // when the check above passes.
            TrafficStats.setThreadStatsTag(2006537699);
        }
        HttpURLConnection connection = createConnection(originalUrl);
        // 60000 ms is 60 seconds, used for both connecting and reading.
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * 配置HTTP方法
     */
    private static void applyMethod(HttpURLConnection connection, HttpRequest request) throws IOException {
        // Codes 1, 2 and 5 write the body, while 3, 4 and 0 send none. Any other code throws
        // IllegalStateException, which the IOException catch in execute does not cover.
        switch (request.method()) {
            case 1:
                connection.setRequestMethod(DecryptString.decryptString("02ec6641da938515f5783fcf5de729b0"));
                writeRequestBody(connection, request);
                break;
            case 2:
                connection.setRequestMethod(DecryptString.decryptString("086022c2f72651fbb8dfb1c62946b851"));
                writeRequestBody(connection, request);
                break;
            case 3:
                connection.setRequestMethod(DecryptString.decryptString("623c2cf86088027536158ade221c95c1"));
                break;
            case 4:
                connection.setRequestMethod(DecryptString.decryptString("744cee96c01cba49bb941b3288de2b2e"));
                break;
            case 5:
                connection.setRequestMethod(DecryptString.decryptString("0dedebe08c9042a5bdf09bbcb2695030"));
                writeRequestBody(connection, request);
                break;
            case 0:
                connection.setRequestMethod(DecryptString.decryptString("53afc18fed507949c49aaee82b97bee9"));
                break;
            default:
                throw new IllegalStateException(DecryptString.decryptString("5103e4fa10bdbea6a444bd4043f6edb672313d6ab45c0e674c230f1082093171"));
        }
    }

    /**
     * 重点部分，使用HttpURLConnection封装请求，并返回封装统一的响应.
     */
    @Override
    public HttpResponse execute(HttpRequest request) throws IOException {

        HttpURLConnection httpURLConnection = openConnection(request);

        //设置【请求】头部数据
        Set<String> headNames = request.headers().names();

        // Headers are added before applyMethod because writing a body opens the connection, after
        // which request properties can no longer be set.
        for (String headKey : headNames) {
            // Each distinct name from names() is sent once, with the single value that
            // request.header returns for it.
            String headValue = request.header(headKey);
            // Every header name and value is written to the debug log.
            Logger2.logDebugMessage(DecryptString.decryptString("dc18a95759d1cec8da3489047b96879615e8db762fe254ddd0fd030b3ca6b1e9") + headKey + DecryptString.decryptString("d165fe20e06cd5c744bd5891e236092e") + headValue);
            httpURLConnection.addRequestProperty(headKey, headValue);
        }

        try {
            // 配置HTTP请求方法
            applyMethod(httpURLConnection, request);

            //网络请求返回的响应码
            int responseCode = httpURLConnection.getResponseCode();
            String responseMsg = httpURLConnection.getResponseMessage();

            // 构建响应对象
            HttpResponse.Builder builder = new HttpResponse.Builder();
            builder.code(responseCode)
                    .headers(readHeaders(httpURLConnection))
                    .message(responseMsg)
                    .request(request)
                    .body(readResponse(httpURLConnection));

            return builder.build();
        } catch (IOException e) {
            // Disconnecting only on failure leaves a successful connection open for the body
            // stream.
            httpURLConnection.disconnect();
            throw e;
        }
    }

    /**
     * 创建HttpURLConnection对象
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection result = (HttpURLConnection) url.openConnection();
        // Copies the process-wide follow-redirects default onto this connection.
        result.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return result;
    }
}
