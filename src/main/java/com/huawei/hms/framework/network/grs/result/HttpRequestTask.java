/*
 * Performs one HTTPS POST to a GRS URL and wraps the outcome in a GrsResponse. call opens the
 * connection, sets headers and a device header taken from the dispatcher's cached data, writes a
 * body read from shared preferences, and reads the body only on HTTP 200. Success and IOException
 * paths both produce a response stamped with URL, redirect URL and wall-clock times, which is then
 * passed to the dispatcher's handleResult. A null connection returns null without touching the
 * dispatcher.
 */
package com.huawei.hms.framework.network.grs.result;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;
import com.huawei.hms.framework.network.grs.h.http.HttpsConnections;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implements Callable so the task can be submitted to an executor and its GrsResponse collected
 * through a Future.
 */
public class HttpRequestTask extends BaseGrsTask implements Callable<GrsResponse> {
    private static final String TAG = DecryptString.decryptString("6463f9d9fa67ede51d56d7fb3525e201");

    public HttpRequestTask(String url,
        int connectTimeoutMills,
        GrsRequestDispatcher dispatcher,
        Context context,
        String appConfigName,
        GrsBaseInfo mGrsBaseInfo,
        GrsSharedPrefs mSpUtils) {
        super(url, connectTimeoutMills, dispatcher, context, appConfigName, mGrsBaseInfo, mSpUtils);
    }

    @Override
    public GrsResponse call() {
        Logger.i(TAG, DecryptString.decryptString("8db1e129caaf8a6727a5e99d307482a6954be4f1164431db487d97f7a8c71930"));
        // Declared outside the try so the finally block can disconnect it on every path.
        HttpsURLConnection urlConn = null;
        long elapsedRealtimeStart = -1;
        long nowTimeStart = -1;
        long nowTimeEnd;
        try {
            // Elapsed real time gives a duration unaffected by wall-clock changes;
            // currentTimeMillis gives the timestamps stored on the response.
            elapsedRealtimeStart = SystemClock.elapsedRealtime();
            nowTimeStart = System.currentTimeMillis();
            urlConn = HttpsConnections.openConnection2(getUrl(), getContext(), getAppConfigName()); // Open the connection
            // This early return skips handleResult and the URL and time setters below.
            if (urlConn == null) {
                Logger.w(TAG, DecryptString.decryptString("114e70db46f21a1a648ea1d2e4f09d9142fd7086c17ee7ab2ab6c8e62d858d1fc8990f14b070ac39f9f3252eadd6e4e800e83c1b33f3e80806250d08b3ddbf11"));
                return null;
            }

            urlConn.setRequestProperty(DecryptString.decryptString("8aa26b1785a8ff80c588157d97b3534e"),
                DecryptString.decryptString("dc2513b97b0b93bc26dba662be93a32aa73094db37b6fbecacd0c63e4774731a"));
            urlConn.setRequestProperty(DecryptString.decryptString("3c37dfbeda29746ad953a646b9326612"), DecryptString.decryptString("6bed9e6fdeaeea11ef29aad04b7559b9"));
            urlConn.setRequestMethod(DecryptString.decryptString("02ec6641da938515f5783fcf5de729b0"));
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);

            String device = "";
            // Without a dispatcher, or when it has no cached data, the header falls back to a
            // fixed value.
            if (getDispatcher() != null) {
                device = getDispatcher().getCachedData();
            }
            if (TextUtils.isEmpty(device)) {
                device = DecryptString.decryptString("2fac4e3e5019ed4a0af97e26951d25df");
            }
            urlConn.setRequestProperty(DecryptString.decryptString("f07544852e7563fe5557bf4c4b8c0713"), device);

            // Connect to server
            urlConn.connect();
            // Write request parameters
            HttpsConnections.writeRequestBody(urlConn, getSharedPrefs().getString(DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338"), ""));
            // receive response code
            int responseCode = urlConn.getResponseCode();
            Logger.i(TAG, DecryptString.decryptString("292669b5a91300f8e360c85dbe55e10e1d7ccc092d63b0b2e3fe3a5366059dc8") + responseCode);
            byte[] responseBody = null;
            InputStream is = null;
            // Any non-200 code leaves the body null; the stream is closed even if reading fails.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    is = urlConn.getInputStream();
                    responseBody = IoUtils.toByteArray(is);
                } finally {
                    IoUtils.closeSecure(is);
                }
            }
            // Headers are read before disconnect, while the connection still holds them.
            Map<String, List<String>> headers = urlConn.getHeaderFields();
            urlConn.disconnect();
            // For example, a start of 5000 ms and an end of 5350 ms of elapsed real time give a
            // costTime of 350 ms.
            long costTime = SystemClock.elapsedRealtime() - elapsedRealtimeStart;
            nowTimeEnd = System.currentTimeMillis();

            // GrsResponse therefore always receives a non-null body.
            if (responseBody == null) {
                responseBody = new byte[0];  // Use an empty body instead of null
            }
            response =
                new GrsResponse(responseCode, headers,
                    responseBody, costTime);
        } catch (IOException e) {
            // Any IOException from connect, write or read becomes a response carrying the
            // exception and the time spent so far.
            long costTime = SystemClock.elapsedRealtime() - elapsedRealtimeStart;
            nowTimeEnd = System.currentTimeMillis();
            Logger.w(TAG, DecryptString.decryptString("a5b700e5eaddafa13651005f70e81d2129f4abf21206df724ddc6ea80ff3d4bd2f14a8072ebb2e24e6e17617d3fcfe35"), e);
            response = new GrsResponse(e, costTime);
        } finally {
            // On the success path this is a second disconnect; errors from it are logged and
            // swallowed so they cannot replace the response.
            if (urlConn != null) {
                try {
                    urlConn.disconnect();
                } catch (RuntimeException e) {
                    Logger.w(TAG, DecryptString.decryptString("a5b700e5eaddafa13651005f70e81d2175e0f54e7089756ceee92afe0c2604d748b2e60ecdf31403de9993902622590538fce3912acb0849279d32430a6c758f178fb3cd6c2c0439643612bbb90c47ef"));
                } catch (Throwable throwable) {
                    Logger.w(TAG, DecryptString.decryptString("a5b700e5eaddafa13651005f70e81d2175e0f54e7089756ceee92afe0c2604d748b2e60ecdf31403de99939026225905cf571b8a277c221c42cabcba3c39b2d2"));
                }
            }
        }
        // Reached after both the success and IOException paths, so every non-null response gets
        // its URL and times set.
        response.setUrl(getUrl());
        // save redirected url
        response.setRedirectUrl(getRedirectUrl());
        response.setExpireTime(nowTimeStart);
        response.setUpdateTime(nowTimeEnd);
        // The dispatcher is handed the finished response before it is returned to the Future.
        if (getDispatcher() != null) {
            getDispatcher().handleResult(response);
        }
        return response;
    }
}
