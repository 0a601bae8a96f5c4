package com.huawei.hms.framework.network.grs.h.http;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.util.AppInfo;
import com.huawei.hms.framework.network.grs.h.ssl.SslConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Https connection class.
 * This class use to create http connection. it will set ssl socket factory for the connection and set request property by additional params.
 */

public class HttpsConnections {
    /**
     * create https connection with context and additional param, it will set ssl socket factory for the connection, set request property by additional params.
     *
     * @param urlStr   string of url.
     * @param ctx      Context
     * @param addParam additional param.
     * @return HttpsURLConnection, or null if the url is empty or not https
     * @throws IOException Exception
     */
    public static HttpsURLConnection openConnection2(String urlStr, Context ctx, String addParam) throws IOException {
        // A null or empty url returns null instead of throwing, so callers must check the result
        // for null.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        } else {
            HttpsURLConnection connection;
            // openConnection does not connect yet, so the timeouts and header set below still
            // apply to the first request.
            URLConnection urlconn = (new URL(urlStr)).openConnection();
            String tag = DecryptString.decryptString("6a9b53c6f298a6a477d66be2c330d20ec40d601d78be9a4f49f3b6f6f38b7c92");
            // Only https connections are configured and returned; any other scheme is logged and
            // gives null.
            if (urlconn instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlconn;
                try {
                    // If either call throws IllegalArgumentException, it is only logged and setup
                    // continues. The verifier is skipped when setting the factory fails.
                    connection.setSSLSocketFactory(SslConfig.createSocketFactory(ctx));
                    connection.setHostnameVerifier(SslConfig.getHostnameVerifier());
                } catch (IllegalArgumentException ie) {
                    Logger.w(tag, DecryptString.decryptString("8d7121d52252185d51e5802fdd083fb8977c86d2cc8cdcb4d5205ca23bf468c8"));
                }
                // Connect and read are timed separately, each at 10000 ms (10 seconds).
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // This lets writeRequestBody get the output stream later. With the default method,
                // HttpURLConnection then sends the request as a POST.
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                String agent = AppInfo.getUserAgent(ctx, DecryptString.decryptString("c89246e9a7f82317ccbce11994a31a23"), addParam);
                Logger.d(tag, DecryptString.decryptString("7825a0590089fb55fc7059427fb687540e4e78e1bb6ff1261266c5b4a23ae08a4846bc7f3746e1140f9e6ea2b6e5da21f61f4dba5375af1155c7ab94ca45440b") + agent);
                // The agent string built from the context and addParam is sent as a request
                // header.
                connection.setRequestProperty(DecryptString.decryptString("19e2fbb8fac059f5724fd03187a2eae1"), agent);
            } else {
                Logger.w(tag, DecryptString.decryptString("88dde0a78b57eb5324eb483524508f987793252646f2a0c1c6eb6128e0b95d98e7070a26a8279332d24878f3cc9fcd61460c52e53dc29123a587579252b8ccf8"));
                return null;
            }

            return connection;
        }
    }

    /**
     * set http body.
     *
     * @param connection HttpsURLConnection
     * @param body       body string
     * @throws IOException Exception
     */
    public static void writeRequestBody(HttpsURLConnection connection, String body) throws IOException {
        String tag = DecryptString.decryptString("6a9b53c6f298a6a477d66be2c330d20ec40d601d78be9a4f49f3b6f6f38b7c92");
        // A null body or a null connection is only logged; nothing is written and no exception is
        // thrown.
        if (body == null) {
            Logger.i(tag, DecryptString.decryptString("99b53529038475d597f62e7a17fffd1f99dec812892d8f691f8eba5200b618bb53b1e32fa008d6cf80032e433672aee7"));
        } else if (connection != null) {
            OutputStream out = null;
            try {
                // getOutputStream starts the request, so all request properties must be set before
                // this call.
                out = connection.getOutputStream();
                out.write(body.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9")));
                out.flush();
            } finally {
                // Runs even when write throws, and the IOException still reaches the caller.
                IoUtils.closeSecure(out);
            }

        } else {
            Logger.i(tag, DecryptString.decryptString("55852cd927ffb3d36b2c985c727ea93f55b970354e969547d1ab598994e540c73d833695135bcbf6a2395bb7aa66a37a"));
        }
    }
}
