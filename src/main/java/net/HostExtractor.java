/*
 * Returns the host of a network URL, an empty string for non-network or malformed input, and null
 * or empty input unchanged.
 */
package net;

import static com.decryptstringmanager.DecryptString.decryptString;

import app.support.Logger2;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class HostExtractor {
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String extractHost(String inputUrl) {
        // TextUtils.isEmpty is also true for null, so a null input returns null rather than "".
        if (TextUtils.isEmpty(inputUrl)) {
            Logger2.debug(TAG, decryptString("c941641d11189518784de6c7156c23d9"));
            return inputUrl;
        }
        String host;
        try {
            // Only input accepted by URLUtil.isNetworkUrl is parsed; it is rewritten by a regex
            // replacement first, and java.net.URL then supplies the host.
            if (URLUtil.isNetworkUrl(inputUrl)) {
                String normalized = inputUrl.replaceAll(decryptString("fa1b58292177c00d7fd4dc0f26a4c579"), decryptString("129cb37e3427aa47cb526c4a2265d382"));
                URL parsed = new URL(normalized);
                host = parsed.getHost();
            } else {
                Logger2.error(TAG, decryptString("9aabdd651f8d880f0bd7abd0d634c4e8d539c1fed31c0691dca5e4f5957762b1eba74f2f724448057924f72dca90c05e"));
                host = "";
            }
        } catch (MalformedURLException e) {
            Logger2.error(TAG, decryptString("eb541112bca4b393eaf6ac58164ad45f1fd2f7ffe17c1c3a49e38f7a1164bd228dcf61d57a4c4401573cf802e61e6b66") + e.getMessage());
            host = "";
        }

        return host;
    }

    private static final String TAG = decryptString("d17fde8b0b95a7ba53d5689223c6fc4e");
}
