package app.push;

/**
 * The push connection's settings, loaded with the connection class: the extension providers
 * (ServiceRegistry) and the ping interval.
 */
public final class Bootstrap {
    /** Five minutes between pings. */
    private static final int PING_INTERVAL = 300000;

    static void initialize() {
        ServiceRegistry.getInstance();
    }

    /** Milliseconds between two pings of a connection. */
    public static int getReconnectDelay() {
        return PING_INTERVAL;
    }
}
