/*
 * Encrypts a request body with SecureKeyManager, Base64-encodes it, gzips it and sends it to one
 * fixed URL, then wraps the status code and response text in an HttpResponse. The public send
 * method first adds a key header to the caller's headers: the cached token if there is one,
 * otherwise the encrypted key. doRequest then opens the connection, writes the body and reads the
 * reply. A token header in any reply is stored back through SecureKeyManager.setToken, so later
 * calls send the token instead of the key. getInstance(Context) must run before send, because the
 * constructor is what calls SecureKeyManager.init.
 */
package app.secure;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestSender {
    private static final String logTag = DecryptString.decryptString("9b3f2b7dacccbba6897c9e0b45160dbe");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpRequestSender instance;
    private static final Object lock = new Object();

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static HttpRequestSender getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpRequestSender(context);
                }
            }
        }
        return instance;
    }

    private HttpRequestSender(Context context) {
        try {
            // Sets a process-wide system property before any connection is opened; a failure is
            // only printed, so key setup below still runs.
            System.setProperty(DecryptString.decryptString("4d96b6ae45a82ffcfede1102c771cd8d1f0ca51f48f1e8bdcde5b676f7477f2f88aeed608ab385ddb5a45750e19742d4"), DecryptString.decryptString("a3ba725c0c06d8d2100deeeb07be4ecf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Creates the SecureKeyManager singleton; every SecureKeyManager.getInstance() call in
        // this class throws IllegalStateException without it.
        SecureKeyManager.init(context);
    }

    /**
     * Returns null when body is null, when the URL is malformed, or when anything fails while
     * sending or reading; otherwise it returns the status with the text, which may be null.
     */
    private HttpResponse doRequest(String method, Map<String, String> additionalHeaders, String body) throws Exception {
        HttpResponse responseData = null;
        // no request is sent without a body
        if (body == null) {
            return responseData;
        }
        // encrypt returns null for empty data, so a body of "" gives zero bytes, then null here,
        // and the request goes out with no payload at all.
        byte[] encryptedBody = SecureKeyManager.getInstance().encrypt(body.getBytes());
        if (encryptedBody != null) {
            body = new String(Base64.encode(encryptedBody, Base64.NO_WRAP));
        } else {
            body = null;
        }
        URL url;
        try {
            url = new URL(DecryptString.decryptString("585a08f8de74e1678e8c36b7dc1694948c2dd865f0eaefc6f551537d30e6571d969db667eb6102e30d548e66e8c65998474a4bd0e3871a399a70548796116d887ef7ef11a7be7043ed5f908dfc0938b2"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return responseData;
        }
        // An IOException from openConnection leaves doRequest uncaught; send prints it and returns
        // null.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // 30000 ms, that is 30 seconds, for connecting and again for each read.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // The fixed properties are set before the caller's headers, so a caller header with the
        // same name overwrites the fixed value.
        connection.setRequestProperty(DecryptString.decryptString("3c37dfbeda29746ad953a646b9326612"), DecryptString.decryptString("00007b6f1dcaf5fd3d38c5beefabcae6"));
        connection.setRequestProperty(DecryptString.decryptString("29761105cdff49e88bb2bd628ddcbf3a"), DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
        connection.setRequestProperty(DecryptString.decryptString("8aa26b1785a8ff80c588157d97b3534e"), DecryptString.decryptString("6a9760fbe1c4543b46c7852c97b97fa7b9e786caf613e47c324e9e792e90f97fc99b7e5bd008b32de8e125b0cf414bed"));
        connection.setRequestProperty(DecryptString.decryptString("80d7de33727cbc384c7ea15837e34c5ccd2574fa6a90388cabce98e41a382232"), DecryptString.decryptString("f89c12ce3ae70326d546e33f392e55ca"));
        if (additionalHeaders != null && additionalHeaders.size() > 0) {
            Set<Map.Entry<String, String>> headers = additionalHeaders.entrySet();
            for (Map.Entry<String, String> entry : headers) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        InputStream in = null;
        try {
            if (body != null) {
                // The Base64 text is ASCII, so getBytes gives the same bytes under any
                // ASCII-compatible default charset.
                writeGzipBody(connection, body.getBytes());
            }
            // getResponseCode is where the request is actually sent; it blocks until the status
            // line arrives or the timeout expires.
            int responseCode = connection.getResponseCode();
            DebugLogger.d(logTag, DecryptString.decryptString("02e7c57c35689925edcf3710fae35462") + responseCode);
            // The token is stored before the body is read, so it is kept even if reading the body
            // fails later.
            handleTokenHeader(connection);
            logResponseHeader(connection);
            in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();

            // For status 400 or above the error stream was chosen, because getInputStream throws
            // on such codes; getErrorStream may be null, and then the text stays null.
            String responseBody = null;
            if (in != null) {
                byte[] respBytes = readAll(in);
                if (respBytes != null) {
                    responseBody = new String(respBytes);
                    DebugLogger.d(logTag, DecryptString.decryptString("fe04b2555fe70710a17976f55443d9b5") + responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // The value read here is not kept; a reply that is not JSON or lacks the
                        // field only prints the exception and is still returned as-is.
                        jsonObject.getInt(DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (responseBody != null) {
                responseData = new HttpResponse(responseCode, responseBody);
            } else {
                responseData = new HttpResponse(responseCode, null);
            }
        } catch (Exception e) {
            // An exception here leaves responseData null, since nothing after its assignment can
            // throw.
            DebugLogger.e(logTag, DecryptString.decryptString("18e8a048cc7a8df496fd647acf70a7f60d2229dbc2897ffe9516dea44815ae22") + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            connection.disconnect();
        }
        return responseData;
    }

    /**
     * Mutates and returns the caller's map when one is given. If neither a token nor an encrypted
     * key exists, the map comes back without either header.
     */
    private Map<String, String> addCacheHeader(Map<String, String> additionHeaders) {
        if (additionHeaders == null) {
            additionHeaders = new HashMap<>(2);
        }
        byte[] token = SecureKeyManager.getInstance().getToken();
        if (token != null && token.length > 0) {
            String headerValue = new String(token);
            DebugLogger.d(logTag, DecryptString.decryptString("32cf25a95d2ca01d0d32a0910e8034a4cd2574fa6a90388cabce98e41a382232") + headerValue);
            additionHeaders.put(DecryptString.decryptString("7503b03a190f11018e3ec9a422fe84e7"), headerValue);
        } else {
            byte[] encryptedKeyByte = SecureKeyManager.getInstance().getEncryptedAesKeyBase64();
            if (encryptedKeyByte != null && encryptedKeyByte.length > 0) {
                String headerValue = new String(SecureKeyManager.getInstance().getEncryptedAesKeyBase64());
                DebugLogger.d(logTag, DecryptString.decryptString("55908cfa06c2e1d26692716cad98f493cd2574fa6a90388cabce98e41a382232") + headerValue);
                additionHeaders.put(DecryptString.decryptString("14e7f277d454df7072698184f6efb325"), headerValue);
            }
        }
        return additionHeaders;
    }

    /**
     * Closing the GZIPOutputStream writes the gzip trailer, so close must happen before
     * getResponseCode reads the reply; the finally block ensures it.
     */
    private void writeGzipBody(HttpURLConnection connection, byte[] body) throws IOException {
        OutputStream out = null;
        try {
            out = new GZIPOutputStream(connection.getOutputStream());
            out.write(body);
            out.flush();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    private void logResponseHeader(URLConnection conn) {
        try {
            String headerValue = conn.getHeaderField(DecryptString.decryptString("724d6c268dfc2a77debe7ce4930efc24"));
            DebugLogger.d(logTag, DecryptString.decryptString("0b58a163403e73b67b46b12f93805d0856436b880f4135723e0cf933bb4f9312") + headerValue);
        } catch (NullPointerException ex) {
            //ignore
        }
    }

    /**
     * Reads byte by byte until -1; an empty stream yields an empty array, not null.
     */
    private byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int ch = in.read();
            while (ch != -1) {
                baos.write(ch);
                ch = in.read();
            }
            return baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (IOException ex) {
                // ignore
            }
        }
    }

    /**
     * The header name here is the same decrypted constant that addCacheHeader sends. A missing or
     * empty header leaves the stored token unchanged.
     */
    private void handleTokenHeader(URLConnection conn) {
        try {
            String headerValue = conn.getHeaderField(DecryptString.decryptString("7503b03a190f11018e3ec9a422fe84e7"));
            DebugLogger.d(logTag, DecryptString.decryptString("ef9fdccad803fc6aefd03462bbf2bfbe") + headerValue);
            if (!TextUtils.isEmpty(headerValue)) {
                SecureKeyManager.getInstance().setToken(headerValue);
            }
        } catch (NullPointerException ex) {
            //ignore
        }
    }

    /**
     * Returns null on any failure. The caller's header map may be changed by addCacheHeader.
     */
    public HttpResponse send(String method, Map<String, String> additionalHeaders, String body) {
        additionalHeaders = addCacheHeader(additionalHeaders);
        HttpResponse responseData = null;
        try {
            responseData = doRequest(method, additionalHeaders, body);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return responseData;
    }

}
