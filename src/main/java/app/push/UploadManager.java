package app.push;

/**
 * The connection and bind statistics (SubItem) the push service collects; each goes to the
 * process's event queue (EventQueue). It holds the ConnectionStats of the service's connection,
 * whose last error a failed bind reports.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private static volatile ConnectionStats stats;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Watches the connection with a new ConnectionStats. */
    public static void init(com.xiaomi.push.service.XMPushService service, AbstractConnection connection) {
        stats = new ConnectionStats(service);
        connection.addStateListener(stats);
    }

    /** The stats of the service's connection; null before the service has started. */
    static ConnectionStats getConfig() {
        return stats;
    }

    /** A bind statistic of this moment. */
    public SubItem createItem() {
        SubItem item = new SubItem();
        item.setTimestamp((int) (System.currentTimeMillis() / 1000));
        return item;
    }

    public void enqueue(SubItem item) {
        EventQueue.getInstance().enqueue(item);
    }
}
