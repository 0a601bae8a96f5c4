/*
 * Tracks how long the device has had a usable network and how long the push connection has been
 * active, and records connect, disconnect and error events for the connection. Each interval is an
 * elapsedRealtime start mark, where 0 means the interval is not running. updateTimes, called from
 * the disconnect, error and connect callbacks, folds the open marks into millisecond totals. When
 * those totals pass the thresholds it checks, flushStats enqueues a SubItem with UploadManager and
 * restarts the counters. The app UID's TrafficStats byte counts are sampled at construction and on
 * each disconnect, and the difference is logged.
 */
package app.push;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMPushService;

import app.log.Logger2;

public class ConnectionStats implements ConnectionStateListener {
    AbstractConnection connection;
    private int errorCode;
    private Exception exception;
    /**
     * Start marks hold SystemClock.elapsedRealtime() milliseconds, and 0 means the interval is not
     * running; the matching totals are milliseconds already folded in.
     */
    private long wifiStartTime = 0;
    private long wifiTime = 0;
    private long activeStartTime = 0;
    private long activeTime = 0;
    /**
     * Last sampled UID byte totals, used as the baseline for the next logged delta; both are set
     * to -1 when TrafficStats throws.
     */
    private long txBytes = 0;
    private long rxBytes = 0;
    private String networkName;
    XMPushService service;

    ConnectionStats(XMPushService pushService) {
        service = pushService;
        networkName = "";
        // resetCounters calls HttpClientUtils and service.isConnected(), so it must run after
        // service is assigned.
        resetCounters();

        int uid = android.os.Process.myUid();
        try {
            rxBytes = TrafficStats.getUidRxBytes(uid);
            txBytes = TrafficStats.getUidTxBytes(uid);
        } catch (Exception exception) {
            Logger2.logDebugMessage(DecryptString.decryptString("a459202ec465660dcb2c5e5eb21a3fc8ef024b20829df661e13321308fbab4571e88eee68f78a9ced7d82fcb79434a9281eb126b23714b084301f58a4c1d7a74") + exception);
            rxBytes = -1L;
            txBytes = -1L;
        }

    }

    /**
     * Zeroes all totals and restarts the intervals that apply right now, so counting resumes from
     * this moment after a flush instead of stopping.
     */
    private void resetCounters() {
        wifiTime = 0L;
        activeTime = 0L;
        wifiStartTime = 0L;
        activeStartTime = 0L;
        long now = SystemClock.elapsedRealtime();
        if (HttpClientUtils.hasNetwork(service)) {
            wifiStartTime = now;
        }
        if (service.isConnected()) {
            activeStartTime = now;
        }
    }

    /**
     * Milliseconds are cut to whole seconds by integer division, so a wifiTime of 95,400 ms is
     * sent as 95. The timestamp is in Unix seconds, and resetCounters runs afterwards so the same
     * time is not reported twice.
     */
    private synchronized void flushStats() {
        Logger2.logTraceMessage(DecryptString.decryptString("07396b7637d0558e8dcd4fb95a408f87") + networkName + DecryptString.decryptString("7a97cdca72da64844b8b5b3d6bf51994") + wifiTime +
                DecryptString.decryptString("304d4a714e98a61bff4d99dbe38080645a4be0b11e2a3ab5390b87e3bd1775c1") + activeTime + DecryptString.decryptString("10e2b65182776b1711f30d5bdab8fdc6b56092d3b62c09e94ddab7684971ea18") + activeStartTime);

        SubItem subItem = new SubItem();
        subItem.type = 0;
        subItem.setState(ConnectionState.STATE_ACTIVE.getCode());
        subItem.setNetworkName(networkName);
        subItem.setTimestamp((int) (System.currentTimeMillis() / 1000));
        subItem.setWifiSeconds((int) ((wifiTime) / 1000));
        subItem.setActiveSeconds((int) ((activeTime) / 1000));
        UploadManager.getInstance().enqueue(subItem);
        resetCounters();
    }

    Exception getException() {
        return exception;
    }

    @Override
    public void onConnecting(AbstractConnection connection) {
        // Clearing the stored error here lets onDisconnected capture the first failure of this new
        // attempt.
        errorCode = 0;
        exception = null;
        this.connection = connection;
        networkName = HttpClientUtils.getNetworkKey(service);
        StatEvents.recordConnecting(0, ConnectionState.STATE_CONNECTED.getCode());
    }

    @Override
    public void onDisconnected(AbstractConnection connection, int reason, Exception error) {
        // Only the first disconnect after onConnecting sets the error fields and records the
        // error; later disconnects skip this block until the next onConnecting.
        if (errorCode == 0 && exception == null) {
            errorCode = reason;
            exception = error;
            StatEvents.recordError(connection.getHost(), error);
        }

        // For reason 22, active time ends at the last received data rather than now, plus half the
        // reconnect delay. For example, start 10,000, last received 70,000 and delay 20,000 add
        // 60,000 + 10,000 = 70,000 ms; a negative gap counts as 0. Zeroing the mark stops
        // updateTimes from adding this interval again.
        if (reason == 22 && activeStartTime != 0L) {
            long elapsed = connection.getLastReceivedTime() - activeStartTime;
            long activeDelta = elapsed;
            if (elapsed < 0L) {
                activeDelta = 0L;
            }

            activeTime += activeDelta + Bootstrap.getReconnectDelay() / 2;
            activeStartTime = 0L;
        }

        updateTimes();

        int uid = android.os.Process.myUid();
        long newRxBytes;
        long newTxBytes;
        try {
            newRxBytes = TrafficStats.getUidRxBytes(uid);
            newTxBytes = TrafficStats.getUidTxBytes(uid);
        } catch (Exception exception) {
            Logger2.logDebugMessage(DecryptString.decryptString("a459202ec465660dcb2c5e5eb21a3fc8b276d2ba9c221c18756e3e7e6bc3ca02") + exception);
            newTxBytes = -1L;
            newRxBytes = -1L;
        }

        // The differences cover the traffic since the previous sample, and the new values become
        // the next baseline.
        long deltaRx = newRxBytes - rxBytes;
        long deltaTx = newTxBytes - txBytes;
        Logger2.logTraceMessage(DecryptString.decryptString("e5c62679e9b40817dd48f95c060ac34e") + deltaRx + DecryptString.decryptString("397a264fdee331cf914344339c43db29") + deltaTx);
        rxBytes = newRxBytes;
        txBytes = newTxBytes;
    }

    @Override
    public void onConnectionError(AbstractConnection connection, Exception error) {
        boolean networkReady = HttpClientUtils.isNetworkReady(service);
        StatEvents.recordDisconnect(0, ConnectionState.STATE_ERROR.getCode(), 1, connection.getHost(), networkReady ? 1 : 0);
        updateTimes();
    }

    /**
     * Closes both open intervals into their totals, then flushes if the thresholds are met. If the
     * network is ready, it stores the current network key and reopens the intervals; with no
     * network they stay closed until the next call.
     */
    public synchronized void updateTimes() {
        if (service == null) {
            return;
        }

        String key = HttpClientUtils.getNetworkKey(service);
        boolean hasNetwork = HttpClientUtils.isNetworkReady(service);
        long now = SystemClock.elapsedRealtime();
        if (wifiStartTime > 0L) {
            wifiTime += now - wifiStartTime;
            wifiStartTime = 0L;
        }
        if (activeStartTime != 0L) {
            activeTime += now - activeStartTime;
            activeStartTime = 0L;
        }

        if (hasNetwork) {
            // Flush after a network change or once the accumulated time gets large
            if ((!TextUtils.equals(networkName, key) && wifiTime > 30000L) || wifiTime > 5400000L) {
                // For example, switching networks after 20,000 ms of accumulated time does not
                // flush, and that time carries over into the new network's totals; past 5,400,000
                // ms it flushes whether or not the network changed.
                flushStats();
            }
            // Updated after the flush, so the flushed SubItem carries the name of the network the
            // time was spent on.
            networkName = key;
            if (wifiStartTime == 0L) {
                wifiStartTime = now;
            }
            if (service.isConnected()) {
                activeStartTime = now;
            }
        }
    }

    @Override
    public void onConnected(AbstractConnection connection) {
        updateTimes();
        // Set after updateTimes so the active interval starts at this connect, even if
        // service.isConnected() was still false inside updateTimes.
        activeStartTime = SystemClock.elapsedRealtime();
        StatEvents.recordConnected(0, ConnectionState.STATE_CONNECTED.getCode(), connection.getHost(), connection.getFailureCount());
    }
}
