/*
 * Sends a request through an UploadStrategy, trying alternative URLs from RemoteConfig host
 * statistics before the given one. For each attempt it times the call and reports success or
 * failure back to the HostStats object, together with an estimated byte size. That estimate
 * depends on the strategy's priority and on the lengths of the URL, the parameters and the
 * response. send is the plain entry point, using HttpFetcher with host statistics turned on.
 */
package app.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class RequestSender {
    public RequestSender() {
        super();
    }

    /**
     * Example: urlLen 40 and bodyLen 2000 give 2243 / 1448 = 1 by integer division, times 132 is
     * 132, plus 1120 plus 2000, so 3252.
     */
    static int estimateSizeType1(int urlLen, int bodyLen) {
        return (bodyLen + 243) / 1448 * 132 + (1080 + urlLen) + bodyLen;
    }

    /**
     * Example: urlLen 40, textLen 300 and bodyLen 100 give 500 / 1448 = 0, then 40 + 1311 + 100 =
     * 1451.
     */
    static int estimateSizeType2(int urlLen, int textLen, int bodyLen) {
        return (textLen + 200) / 1448 * 132 + (urlLen + (textLen + 1011)) + bodyLen;
    }

    /**
     * Returns 0 for a null or empty string and when the named encoding is not supported, so a size
     * estimate never throws here.
     */
    static int encodedLength(String s) {
        if(TextUtils.isEmpty(s)) {
            return 0;
        }

        try {
            return s.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9")).length;
        }
        catch(UnsupportedEncodingException e) {
            return 0;
        }
    }

    /**
     * Counts the characters of every non-empty key and value, then doubles the sum. Keys "a" and
     * "bc" with one value "x" give 4 characters, so 8.
     */
    static int totalTextLength(List<Keyed> list) {
        int total = 0;
        for(Keyed item : list) {
            if(!TextUtils.isEmpty(item.getKey())) {
                total += item.getKey().length();
            }

            if(!TextUtils.isEmpty(item.getValue())) {
                total += item.getValue().length();
            }
        }

        return total * 2;
    }

    private static int estimateSize(UploadStrategy strategy, String url, List<Keyed> params, String value) {
        // Stays -1 when the strategy's priority is neither 1 nor 2.
        int size = -1;
        if(strategy.getPriority() == 1) {
            size = RequestSender.estimateSizeType1(url.length(), RequestSender.encodedLength(value));
        }
        else if(strategy.getPriority() == 2) {
            size = RequestSender.estimateSizeType2(url.length(), RequestSender.totalTextLength(params), RequestSender.encodedLength(value));
        }

        return size;
    }

    public static String send(Context context, String url, List<Keyed> params) {
        return RequestSender.sendWithRetries(context, url, params, new RequestSender.HttpFetcher(), true);
    }

    public static String sendWithRetries(Context context, String url, List<Keyed> params, UploadStrategy strategy, boolean useCache) {
        if(HttpClientUtils.hasNetwork(context)) {
            try {
                HostStats hostStats;
                ArrayList<String> urls = new ArrayList<>();
                if(useCache) {
                    hostStats = RemoteConfig.getInstance().getHostConfig(url);
                    if(hostStats != null) {
                        urls = hostStats.getUrls(url);
                    }
                }
                else {
                    hostStats = null;
                }

                // The given URL is tried last when host stats did not already list it. It is the
                // only candidate when useCache is off or no stats exist for it.
                if(!urls.contains(url)) {
                    urls.add(url);
                }

                String result = null;
                for(String candidate : urls) {
                    ArrayList<Keyed> paramsCopy;
                    // Each attempt gets its own copy of the parameter list, so changes a strategy
                    // makes to it do not carry over to the next candidate.
                    if(params != null) {
                        paramsCopy = new ArrayList<>(params);
                    }
                    else {
                        paramsCopy = null;
                    }

                    long start = System.currentTimeMillis();
                    try {
                        if(!strategy.canUpload(context, candidate, paramsCopy)) {
                            // When the strategy refuses a candidate, the loop stops and returns
                            // the previous attempt's result, which is null on the first candidate.
                            return result;
                        }

                        result = strategy.buildUploadUrl(context, candidate, paramsCopy);
                        if(!TextUtils.isEmpty(result)) {
                            if(hostStats != null) {
                                hostStats.recordUrlSuccess(candidate, System.currentTimeMillis() - start, estimateSize(strategy, candidate, paramsCopy, result));
                            }

                            return result;
                        }

                        if(hostStats != null) {
                            hostStats.recordUrlFailure(candidate, System.currentTimeMillis() - start, estimateSize(strategy, candidate, paramsCopy, result), null);
                        }
                    }
                    catch(IOException e) {
                        if(hostStats != null) {
                            hostStats.recordUrlFailure(candidate, System.currentTimeMillis() - start, estimateSize(strategy, candidate, paramsCopy, result), e);
                        }

                        e.printStackTrace();
                    }
                }

                // Every candidate failed here, so this is the last response seen, which may be
                // null or empty.
                return result;
            }
            catch(MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static class HttpFetcher extends UploadStrategy {
        public HttpFetcher() {
            super(1);
        }

        @Override
        public String buildUploadUrl(Context context, String url, List<Keyed> params) throws IOException {
            URL target;
            if(params == null) {
                target = new URL(url);
            }
            else {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for(Keyed param : params) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }

                target = new URL(builder.toString());
            }

            return HttpClientUtils.fetchText(context, target);
        }
    }
}
