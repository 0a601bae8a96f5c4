package app.push;

/**
 * Told of each state change of an AbstractConnection: connecting (state 0), connected (1), and
 * closed (2), which is onDisconnected when the connection had been up and onConnectionError when
 * it closed while still connecting.
 */
public interface ConnectionStateListener {
    void onConnecting(AbstractConnection connection);

    void onConnected(AbstractConnection connection);

    void onDisconnected(AbstractConnection connection, int reason, Exception exception);

    void onConnectionError(AbstractConnection connection, Exception exception);
}
