package app.compat;

/**
 * Stand-in for the WebView provider's list of supported features (the system WebView package
 * answers it). No WebView provider runs under Robolectric, so it supports no feature.
 */
public final class Settings2 {
    /** Multi-process WebView: supported only when the provider says so. */
    public static final Feature feature = new Feature();

    private Settings2() {
    }

    /** The error a caller throws when it needs a feature the provider lacks. */
    public static RuntimeException unsupportedError() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }

    public static final class Feature {
        public boolean isEnabled() {
            return false;
        }
    }
}
