package app.push;

/**
 * Fetches a fresh host config for a connection's host (RemoteConfig), off the connect path.
 */
class ChannelTask implements Runnable {
    final PushConnection2 connection;
    final String host;

    ChannelTask(PushConnection2 connection, String host) {
        this.connection = connection;
        this.host = host;
    }

    @Override
    public void run() {
        RemoteConfig.getInstance().getConfig(host, true);
    }
}
