package app.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The push client's network state and its plain HTTP calls. The active network is read once and
 * kept (getCurrentStatus) until resetCache, which a network change calls.
 */
public class HttpClientUtils {
    private static volatile NetworkInfoCache current;

    private static NetworkInfoCache status(Context context) {
        NetworkInfoCache cached = current;
        if (cached == null && context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null) {
                cached = new NetworkInfoCache(info);
                current = cached;
            }
        }
        return cached;
    }

    /** The status read last, or null before any read or when there is no network. */
    public static NetworkInfoCache getCurrentStatus() {
        return current;
    }

    public static void resetCache() {
        current = null;
    }

    /** True when there is an active network, connected or not yet. */
    public static boolean hasNetwork(Context context) {
        return status(context) != null;
    }

    /** True when the active network is connected. */
    public static boolean isNetworkReady(Context context) {
        NetworkInfoCache status = status(context);
        return status != null && status.isConnected();
    }

    /** True on Wi-Fi (type 1), the network that is not metered. */
    public static boolean isStatusOne(Context context) {
        NetworkInfoCache status = status(context);
        return status != null && status.getType() == 1;
    }

    /** Names the active network ("WIFI", or "MOBILE-LTE"); null without one. */
    public static String getNetworkKey(Context context) {
        NetworkInfoCache status = status(context);
        if (status == null) {
            return null;
        }
        if (status.getType() == 1) {
            return status.getTypeName();
        }
        return status.getTypeName() + "-" + status.getSubtypeName();
    }

    /** GET: the body as UTF-8 text; an answer other than 2xx is an IOException. */
    public static String fetchText(Context context, URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** POSTs the params and the file as multipart/form-data, the file under field. */
    public static void uploadFile(String url, Map<String, String> params, File file, String field) throws IOException {
        String boundary = "----" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            InputStream in = new FileInputStream(file);
            try {
                out.write(FileUtils.readBytes(in));
            } finally {
                in.close();
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " from " + connection.getURL());
        }
        InputStream in = connection.getInputStream();
        try {
            return new String(FileUtils.readBytes(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
