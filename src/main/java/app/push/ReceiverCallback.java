/*
 * A connection listener that reports each disconnect to PushStatusManager and refreshes push
 * status once a connection is made. Connecting and connection-error events do nothing.
 */
package app.push;

import android.content.Context;

public class ReceiverCallback implements ConnectionStateListener {

    private Context context;

    public ReceiverCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConnecting(AbstractConnection connection) {
    }

    @Override
    public void onDisconnected(AbstractConnection connection, int code, Exception e) {
        // Only the connection's host and the code are reported; the exception argument is not
        // passed on.
        PushStatusManager.reportEvent(context, connection.getHost(), code);
    }

    @Override
    public void onConnectionError(AbstractConnection connection, Exception e) {
    }

    @Override
    public void onConnected(AbstractConnection connection) {
        PushStatusManager.refreshStatus(context);
    }
}
