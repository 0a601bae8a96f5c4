package app.compat;

/**
 * Stand-in for the glue that loads the WebView provider's factory from the WebView package.
 */
public final class Environment2 {
    private static final FeatureStatics current = new FeatureStatics();

    private Environment2() {
    }

    public static FeatureStatics current() {
        return current;
    }
}
