package app.compat;

/**
 * Stand-in for the WebView provider's static settings: the WebView here runs in the app's process.
 */
public final class WebViewStatics {
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
