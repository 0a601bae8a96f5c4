package app.push;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMPushService;

/**
 * Disconnects the service when the connection has shown no activity since the given time.
 */
class PingTimeoutJob extends XMPushService.Job {
    final PushConnection2 connection;
    final long timestamp;
    final long sequence;

    /**
     * timestamp is the activity cutoff passed to isActiveSince. sequence only tags the description
     * returned by getDescription().
     */
    PingTimeoutJob(PushConnection2 connection, int name, long timestamp, long sequence) {
        super(name);
        this.connection = connection;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    @Override
    public String getDescription() {
        return DecryptString.decryptString("8efdd8cba26de6bc80ab1e7594ad8efeb1140f0498669eb441af24ab94777c9e") + sequence;
    }

    @Override
    public void run() {
        Thread.yield();
        // Does nothing once the connection has left the connected state or shown activity since
        // timestamp, so a late-running job is harmless.
        if (!connection.isConnected() || connection.isActiveSince(timestamp)) return;
        com.xiaomi.push.service.PingTracker.getInstance(connection.service).onPingTimedOut();
        connection.service.onError(22, null);
    }
}
