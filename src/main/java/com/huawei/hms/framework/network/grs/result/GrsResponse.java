/*
 * Holds the outcome of one request and derives caching data from it. The status/headers/body
 * constructor immediately runs handleResponse. That step first reads headers: an expiry and a
 * redirect for 200 or 304, or an age for 503. It then classifies the JSON body into cacheStatus,
 * errorCode and etag. The exception constructor skips all parsing and leaves statusCode at 0,
 * while url, updateTime and expireTime are filled later by setters and read by GrsReporter.
 */
package com.huawei.hms.framework.network.grs.result;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrsResponse {
    private static final String TAG = DecryptString.decryptString("c99b7e5bd008b32de8e125b0cf414bed");
    private int errorCode;
    private String redirectUrl;
    private long requestTime;
    private int statusCode;
    private long updateTime;
    private int cacheStatus;
    private String url;
    private String expireTimestamp;
    private long ttl;
    private long expireTime;
    private byte[] body;
    private String etag;
    private Exception exception;
    private Map<String, List<String>> headers;

    /**
     * Defaults are assigned before handleResponse because parsing only overwrites fields it finds,
     * and statusCode, headers and body must be set first because every parse step reads them.
     * bytes must not be null, since ByteBuffer.wrap throws NullPointerException for null.
     */
    public GrsResponse(int statusCode, Map<String, List<String>> headers, byte[] bytes, long requestTime) {
        this.cacheStatus = 2;
        this.errorCode = 9001;
        this.expireTimestamp = "";
        this.ttl = 0L;
        this.redirectUrl = "";
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = ByteBuffer.wrap(bytes).array();
        this.requestTime = requestTime;
        handleResponse();
    }

    /**
     * Used when the request failed with an exception. Status 0 makes isSuccess, isNotModified and
     * isServiceUnavailable all false, headers and body stay null and no parsing runs, so
     * cacheStatus stays 2 and errorCode stays 9001.
     */
    public GrsResponse(Exception exception, long requestTime) {
        this.cacheStatus = 2;
        this.errorCode = 9001;
        this.expireTimestamp = "";
        this.ttl = 0L;
        this.redirectUrl = "";
        this.statusCode = 0;
        this.exception = exception;
        this.requestTime = requestTime;
    }

    /**
     * Stores the header value only when it is present and non-empty. Otherwise redirectUrl keeps
     * its empty default and only a log line records which case occurred.
     */
    private void handleRedirect(Map<String, String> headerMap) throws JSONException {
        String key = DecryptString.decryptString("57eb38ca0f26094804cda5b04282311c");
        if (headerMap.containsKey(key)) {
            String value = headerMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                Logger.i(TAG, DecryptString.decryptString("41b6c63bf1ad177b7163ea482428a62c0a140cd393106e364d2d1463b2400182"));
                this.setRedirectUrl(value);
                return;
            }

            Logger.i(TAG, DecryptString.decryptString("aee387157c0f4e21a23a61b687362defd683ebcaa22802f0ed4258b8de9db071cd2574fa6a90388cabce98e41a382232"));
        } else {
            Logger.i(TAG, DecryptString.decryptString("72d659816a4cd139ad27484dde7c2879d53cd02fcd519695c1531388ae1d6e7f"));
        }

    }

    public String getExpireTimestamp() {
        return this.expireTimestamp;
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stores the absolute expiry, in epoch milliseconds written as a string, in expireTimestamp.
     * When the first header key is present it decides the result, even if it yields nothing
     * usable; the date-based header is used only when the first key is absent. Every missing,
     * empty or unreadable case gives zero seconds, which the clamp below turns into one day.
     */
    private void parseCacheControl(Map<String, String> headerMap) throws JSONException {
        String primaryKey = DecryptString.decryptString("f7c135ce3f635960cfff7774773c8249");
        long seconds;
        if (headerMap.containsKey(primaryKey)) {
            String primaryValue = headerMap.get(primaryKey);
            if (TextUtils.isEmpty(primaryValue)) {
                seconds = 0L;
            } else {
                String prefix = DecryptString.decryptString("4e88fc07db0097c9cf0906bfcdf0f8d1");
                if (primaryValue.contains(prefix)) {
                    try {
                        // Skips eight characters from where the marker starts and parses the rest
                        // as a long, so any text after the number makes parseLong fail and gives
                        // zero.
                        seconds = Long.parseLong(primaryValue.substring(primaryValue.indexOf(prefix) + 8));
                        Logger.v(TAG, DecryptString.decryptString("e160de9835d7c6505fac343293b75303ed2af47731d06b0aaf620d8269107072"), seconds);
                    } catch (NumberFormatException e) {
                        Logger.w(TAG, DecryptString.decryptString("9482aeed34d5ee38af0e78011d8873156081c7d485a77dbbf4992579c6e9b65cd6eb2feefad3e0deb786cfd3b95d6688178fb3cd6c2c0439643612bbb90c47ef"), e);
                        seconds = 0L;
                    }
                } else {
                    seconds = 0L;
                }
            }
        } else {
            String fallbackKey = DecryptString.decryptString("7f97aa425363ec8cb98e3104a5e69eec");
            if (headerMap.containsKey(fallbackKey)) {
                String fallbackValue = headerMap.get(fallbackKey);
                Logger.v(TAG, DecryptString.decryptString("783c42dcd693a63ae4073231c6d9ffe5"), fallbackValue);
                // One pattern parses both dates, so both headers must share its format; if either
                // fails to parse, the catch gives zero.
                DateFormat dateFormat = new SimpleDateFormat(DecryptString.decryptString("2e29629df653581ef77f036d293e7da9a13b6aac06fd3023a4228ee9cb1ce479"), Locale.ROOT);
                String referenceKey = DecryptString.decryptString("30e20203601d3e6a6c01e0b17ccb66da");
                String referenceValue = null;
                if (headerMap.containsKey(referenceKey)) {
                    referenceValue = headerMap.get(referenceKey);
                }

                try {
                    Date targetDate = dateFormat.parse(fallbackValue);
                    Date referenceDate;
                    // Without a usable reference header, the target is measured against the device
                    // clock. For example, a target one hour after the reference gives 3,600,000 ms
                    // / 1000 = 3600 seconds, while a target in the past gives a negative value
                    // that the clamp replaces.
                    if (TextUtils.isEmpty(referenceValue)) {
                        referenceDate = new Date();
                    } else {
                        referenceDate = dateFormat.parse(referenceValue);
                    }

                    seconds = (targetDate.getTime() - referenceDate.getTime()) / 1000L;
                } catch (ParseException e) {
                    Logger.w(TAG, DecryptString.decryptString("1ce977a45ceaedf4dd1c59e02242bbac7e4ea1fdf8757f9a690f77c050cee356"), e);
                    seconds = 0L;
                }
            } else {
                Logger.i(TAG, DecryptString.decryptString("0e1cb7239c5d6f05a383de9266a831e2fa66f6a71a4ceaca12abecf3d3656a42d9a6fff7319cf7776fba62cd437fd398e0ba84d0431f03d32267f393b2998aa6"));
                seconds = 0L;
            }
        }

        // fall back to one day when the value is missing or longer than thirty days
        if (seconds <= 0L || seconds > 2592000L) {
            seconds = 86400L;
        }

        // For example, 3600 seconds become 3,600,000 ms, and the expiry falls that long after the
        // current time when this runs, not after requestTime.
        long millis = seconds * 1000L;
        Logger.i(TAG, DecryptString.decryptString("109f125f68a2634054579921d9761aee0086cf3fc5baee328d0260423e19580b"), millis);
        this.setExpireTimestamp(String.valueOf(millis + System.currentTimeMillis()));
    }

    private void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    private void setTtl(long ttl) {
        this.ttl = ttl;
    }

    private void setExpireTimestamp(String expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    /**
     * Reads a numeric age header in seconds and stores it in ttl as milliseconds, so "30" becomes
     * 30000. A missing, empty or non-numeric value gives 0, and unlike the cache expiry no range
     * clamp is applied.
     */
    private void parseAgeHeader(Map<String, String> headerMap) throws JSONException {
        String key = DecryptString.decryptString("57da563b13d7e1c242b4940574f6ef6d");
        long seconds;
        if (headerMap.containsKey(key)) {
            String value = headerMap.get(key);
            if (TextUtils.isEmpty(value)) {
                seconds = 0L;
            } else {
                try {
                    seconds = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    Logger.w(TAG, DecryptString.decryptString("de4d5dfd178d9986b4ba8caf60e876076081c7d485a77dbbf4992579c6e9b65cd6eb2feefad3e0deb786cfd3b95d6688178fb3cd6c2c0439643612bbb90c47ef"), e);
                    seconds = 0L;
                }
            }
        } else {
            seconds = 0L;
        }

        long millis = seconds * 1000L;
        Logger.v(TAG, DecryptString.decryptString("345c051b0329f5b109a33723b812a5a8e71e86436f4d698678e92c05d31aee1c"), millis);
        this.setTtl(millis);
    }

    public void onTimeout(int timeout) {
    }

    private void onServiceRoot(String serviceRoot) {
    }

    private void onServiceExtra(String serviceExtra) {
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * Runs after processResponse and writes only cacheStatus, errorCode and etag. A 304 is marked
     * 1 and any other non-200 is marked 2 without the body being read.
     */
    private void parseResponseBody() {
        String rootKey = DecryptString.decryptString("056bf1e89cc59ba9c3a12a51845adec5");
        String extraKey = DecryptString.decryptString("ea4d45c8902287128c264c63762e3de1");
        String errorCodeKey = DecryptString.decryptString("7be315c98f47d3559bdb0170bd9a6924");
        String statusKey = DecryptString.decryptString("78a2a4aa22a7948ae1f480ab2f3e05f5");
        String resultKey = DecryptString.decryptString("8243bf0a837305e833ac42c0ae72c05f");
        if (this.isNotModified()) {
            Logger.i(TAG, DecryptString.decryptString("469066d159c666f5d622efe71b0ed4f8d296fdd7b133c9e8392e960d56f5552fe242d04a7ea7f070087e5b4b7d2cf34f"));
            this.setCacheStatus(1);
            return;
        }
        if (!this.isSuccess()) {
            Logger.i(TAG, DecryptString.decryptString("0707a40e59e719fe648558328f568079bb5b8802504d317e131ae0bb5acf92bebdb78015fc32c7a5bc74fc384950154d"));
            this.setCacheStatus(2);
            return;
        }

        try {
            JSONObject json = new JSONObject(StringUtils.byte2Str(this.body));
            // The first key found decides: the result key equal to 1, or failing that the status
            // key equal to 0, gives 1; any other value gives 2, and a body with neither key leaves
            // -1.
            int status = -1;
            if (json.has(resultKey)) {
                if (json.getInt(resultKey) == 1) {
                    status = 1;
                } else {
                    status = 2;
                }
            } else if (json.has(statusKey)) {
                if (json.getInt(statusKey) == 0) {
                    status = 1;
                } else {
                    status = 2;
                }
            } else {
                Logger.e(TAG, DecryptString.decryptString("24f34fa53e794ccaa6da34829733271ec7ba798ebc3a2b4fbda2209b28989c87b5c941d34025a1b89758bd9b26ebcd2c"));
            }

            String etagKey = DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338");
            // An etag object turns any status other than 1, including -1, into 0.
            if (status != 1 && json.has(etagKey)) {
                status = 0;
            }

            this.setCacheStatus(status);
            // Only 2 and -1 reach this branch. errorCode falls back to 9001 when the body has no
            // code, and etag keeps its null value.
            if (status != 1 && status != 0) {
                this.setErrorCode(json.has(errorCodeKey) ? json.getInt(errorCodeKey) : 9001);
                this.onServiceRoot(json.has(rootKey) ? json.getString(rootKey) : "");
                return;
            }

            // getJSONObject throws when the value is not an object, and the catch then overwrites
            // the status already stored with 2.
            this.setEtag(json.has(etagKey) ? json.getJSONObject(etagKey).toString() : "");
            this.onServiceExtra(json.has(extraKey) ? json.getJSONObject(extraKey).toString() : "");
        } catch (JSONException e) {
            Object[] args = new Object[1];
            args[0] = StringUtils.anonymizeMessage(e.getMessage());
            Logger.w(TAG, DecryptString.decryptString("9e325a1635dc5e4722cbf6150bc48d4d394558e31603a9ab60996d31c55e260ea74e56161a2a1a565cf4ece2204c3754d9dba8580030d1e3edb8aa452492cc5e"), args);
            this.setCacheStatus(2);
        }
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * An empty header map returns early, leaving expireTimestamp empty, ttl 0 and redirectUrl
     * empty.
     */
    private void processResponse() {
        if (this.isSuccess() || this.isServiceUnavailable() || this.isNotModified()) {
            Map<String, String> headerMap = this.buildHeaderMap();
            if (headerMap.size() <= 0) {
                Logger.w(TAG, DecryptString.decryptString("e3798b70137a7da0dcfb437e11967bce06d8a5067b68a32805208fa00c2b3efd3ef30e55c186d14d53688bf64d0bfe5a"));
                return;
            }

            try {
                // 200 and 304 read the expiry and the redirect, while 503 reads only the age
                // header; each status satisfies only one of these branches.
                if (this.isSuccess() || this.isNotModified()) {
                    this.parseCacheControl(headerMap);
                    this.handleRedirect(headerMap);
                }

                if (this.isServiceUnavailable()) {
                    this.parseAgeHeader(headerMap);
                }
            } catch (JSONException e) {
                Object[] args = new Object[1];
                args[0] = StringUtils.anonymizeMessage(e.getMessage());
                Logger.w(TAG, DecryptString.decryptString("aa747c23bb06e8fcdce82367728fb0b91837ceabeee2f4565af86e89b81a93c6279f611b86fa2a4adefe5670455bcff0"), args);
            }
        }

    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public Exception getException() {
        return this.exception;
    }

    // keeps the last value of each header
    private Map<String, String> buildHeaderMap() {
        // The parse methods look keys up with exact HashMap matches, so header names must arrive
        // in the same case as the keys they look for. No headers give an empty map, which
        // processResponse treats as a reason to stop.
        Map<String, String> headerMap = new HashMap<>(16);
        if (this.headers != null && this.headers.size() > 0) {
            for (Map.Entry<String, List<String>> entry : this.headers.entrySet()) {
                String key = entry.getKey();
                for (String value : entry.getValue()) {
                    headerMap.put(key, value);
                }
            }

            return headerMap;
        } else {
            Logger.v(TAG, DecryptString.decryptString("f193d4d41b2d1e6215b8b910380a1d5e79578bb452ec555626afaa4e36c67519e33b911a4da521c6476d88f1238091a7ad07efdb5c3b72fcb910346742aacf16efca91e12380bb188577a4f4dfef8dc9"));
            return headerMap;
        }
    }

    /**
     * Header parsing runs before body parsing. The two write separate fields and both rely on
     * statusCode, headers and body, which the constructor has already set.
     */
    private void handleResponse() {
        this.processResponse();
        this.parseResponseBody();
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    public int getCacheStatus() {
        return this.cacheStatus;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public long getRequestTime() {
        return this.requestTime;
    }

    public String getEtag() {
        return this.etag;
    }

    public long getTtl() {
        return this.ttl;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * 200 is HTTP OK, 304 Not Modified and 503 Service Unavailable. A response built from an
     * exception has status 0 and matches none of them.
     */
    public boolean isNotModified() {
        return this.statusCode == 304;
    }

    public boolean isServiceUnavailable() {
        return this.statusCode == 503;
    }

    public boolean isSuccess() {
        return this.statusCode == 200;
    }
}
