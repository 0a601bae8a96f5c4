package app.compat;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

/**
 * Calls that exist from API level 26 on; callers check the level first.
 */
public final class Api26Helper {
    private Api26Helper() {
    }

    /**
     * The package of the WebView implementation in use, or null when none is loaded.
     */
    public static PackageInfo currentPackageInfo() {
        return WebView.getCurrentWebViewPackage();
    }
}
