package app.compat;

/**
 * Stand-in for the WebView provider's factory, which hands out its static settings.
 */
public final class FeatureStatics {
    private final WebViewStatics statics = new WebViewStatics();

    public WebViewStatics getStatics() {
        return statics;
    }
}
