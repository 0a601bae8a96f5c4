/*
 * Manages one TCP socket to the push service. A connect builds an ordered host list from local and
 * remote host statistics, tries each host until one connects, and feeds timings and errors back
 * into those statistics. Subclasses supply initStream, run right after the socket connects, and
 * onDisconnect. closeConnection moves the state to 2 only once and clears the timing fields.
 * Errors soon after a successful connect are counted by checkAndReconnect, which blames the host
 * in the default host stats.
 */
package app.push;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMPushService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public abstract class PushConnection2 extends AbstractConnection {
    /**
     * Counts errors that arrive within five minutes of connecting while a network is present.
     * Reset to 0 once a failure is recorded, or when the connection is older than that.
     */
    private int failCount;
    protected Socket socket;
    private String currentHost;
    protected Exception lastError = null;
    String extraInfo = null;
    /**
     * Elapsed-realtime stamps of the last read and write, volatile for cross-thread reads.
     * closeConnection sets both back to 0.
     */
    protected volatile long lastReadTime = 0;
    protected volatile long lastWriteTime = 0;
    /**
     * Elapsed-realtime of the last successful connect, or 0 if none has happened. onError runs
     * reconnect checks only when this is non-zero.
     */
    protected volatile long connectTime2 = 0L;
    /**
     * Limits FAILED reports to at most one per 480000 ms, which is eight minutes.
     */
    private long lastRecoveryTime = 0L;

    protected XMPushService service;

    public PushConnection2(XMPushService xMPushService, ClientConfig connectionConfig) {
        super(xMPushService, connectionConfig);
        this.service = xMPushService;
    }

    /**
     * Tries each candidate host in turn, with an 8 s connect timeout per host. It stops at the
     * first success, or when the network changes after a failure. If no host connects, it throws
     * NestedException with one summary entry per failed host.
     */
    private void connectToHosts(String keyStr, int port) throws NestedException {
        String hostSeparator = DecryptString.decryptString("10fa457fea968ef5c5866a500100498a");
        String entrySuffix = DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770");
        String errorLabel = DecryptString.decryptString("27e591e3b26d36e7535794e3101e05df");
        String portLabel = DecryptString.decryptString("847ba39d96b29f35db32b12fd522c4b8");
        String hostLabel = DecryptString.decryptString("99714b505fcd3cfcbb1cdc82820a48b5c874e1fed3a9c3303438fcfcb1635a1a");
        String failLogPrefix = DecryptString.decryptString("99714b505fcd3cfcbb1cdc82820a48b554b447d0c2629fd987fc81d53ab01733");
        this.lastError = null;
        ArrayList<String> hosts = new ArrayList<>();
        int traceId = Logger2.startTiming(DecryptString.decryptString("81f2fe4ece2cdf3f6975cd0d88a99e182585a56bbee2dd9be71881ac2555f6a8") + keyStr);

        // These primary stats come first in the list. When they are stale, loadCachedHosts queues
        // a refresh but still returns them.
        HostStats configSnapshot = loadCachedHosts(keyStr);
        Logger2.endTiming(traceId);
        if (configSnapshot != null) {
            hosts = configSnapshot.collectHosts(true);
        }
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        HostStats cachedSnapshot = remoteConfig.getCachedConfig(keyStr);
        if (cachedSnapshot != null) {
            // Remote-cache hosts are appended after the primary ones, skipping duplicates, so list
            // order is try order. Example: primary [a, b] and cache [b, c] give [a, b, c].
            for (String cachedHost : cachedSnapshot.collectHosts(true)) {
                if (hosts.indexOf(cachedHost) == -1) {
                    hosts.add(cachedHost);
                }
            }
        }
        // With no stats from either source, the key itself is tried as the host.
        if (hosts.isEmpty()) {
            hosts.add(keyStr);
        }
        this.connectTime2 = 0L;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Captured once before the loop. After each failure it is compared with the current key,
        // and the loop stops if they differ.
        String networkKey = HttpClientUtils.getNetworkKey(this.service);
        StringBuilder sb = new StringBuilder();
        String failedHosts = "";
        int attempts = 0;
        boolean connected = false;
        for (String host : hosts) {
            long currentTimeMillis = System.currentTimeMillis();
            // failureCount is bumped per attempt and kept across calls. attempts counts only this
            // call and is reported on success.
            this.failureCount++;
            attempts++;
            try {
                Logger2.logDebugMessage(DecryptString.decryptString("2e147b69c8fa7a881b39d7016dd3b23fe48558e12211432c0dfe521d81a885a0") + host);
                this.socket = createSocket();
                InetSocketAddress inetSocketAddress = HostPort.toInetSocketAddress(host, port);
                this.socket.connect(inetSocketAddress, 8000);
                Logger2.logDebugMessage(DecryptString.decryptString("16b44fed9b8ee279795e129c40cd2954"));
                this.socket.setTcpNoDelay(true);
                this.currentHost = host;
                // The subclass stream setup must succeed before the attempt counts. If it throws,
                // the same failure path closes the socket.
                initStream();
                // Latency is wall-clock time from the attempt's start to a ready stream. It is
                // recorded in the primary stats as the host's success time.
                this.lastPingTime = System.currentTimeMillis() - currentTimeMillis;
                this.userId = networkKey;
                if (configSnapshot != null) {
                    configSnapshot.recordSuccess(host, this.lastPingTime, 0L);
                }
                this.connectTime2 = SystemClock.elapsedRealtime();
                Logger2.logDebugMessage(DecryptString.decryptString("a9a92a1fcf50bde1301f7c980bf4837f") + host + DecryptString.decryptString("61af3cbbd8cc5738454caa473c7f3bbf") + this.lastPingTime);
                connected = true;
                break;
            } catch (Exception e) {
                this.lastError = e;
                try {
                    this.socket.close();
                } catch (Throwable ignored) {
                }
                Logger2.logErrorMessage(failLogPrefix + host);
                sb.append(hostLabel);
                sb.append(host);
                sb.append(portLabel);
                sb.append(port);
                sb.append(errorLabel);
                sb.append(this.lastError.getClass().getSimpleName());
                sb.append(entrySuffix);
                if (TextUtils.isEmpty(failedHosts)) {
                    failedHosts = host;
                } else {
                    failedHosts = failedHosts + hostSeparator + host;
                }
                StatEvents.recordError(host, this.lastError);
                if (configSnapshot != null) {
                    configSnapshot.recordFailure(host, System.currentTimeMillis() - currentTimeMillis, 0L, this.lastError);
                }
                // stop trying further hosts once the network has changed
                if (!TextUtils.equals(networkKey, HttpClientUtils.getNetworkKey(this.service))) {
                    break;
                }
            } catch (Throwable th) {
                this.lastError = new Exception(DecryptString.decryptString("d5dd7c88e76a9f0454d8032515fe4da9099a4019fe84c31e9cc36540c3c3fbae"), th);
                Logger2.logThrowable(th);
                try {
                    this.socket.close();
                } catch (Throwable ignored) {
                }
                Logger2.logErrorMessage(failLogPrefix + host);
                sb.append(hostLabel);
                sb.append(host);
                sb.append(portLabel);
                sb.append(port);
                sb.append(errorLabel);
                sb.append(this.lastError.getClass().getSimpleName());
                sb.append(entrySuffix);
                if (TextUtils.isEmpty(failedHosts)) {
                    failedHosts = host;
                } else {
                    failedHosts = failedHosts + hostSeparator + host;
                }
                StatEvents.recordError(host, this.lastError);
                if (configSnapshot != null) {
                    configSnapshot.recordFailure(host, System.currentTimeMillis() - currentTimeMillis, 0L, this.lastError);
                }
                if (!TextUtils.equals(networkKey, HttpClientUtils.getNetworkKey(this.service))) {
                    break;
                }
            }
        }
        // The remote cache is saved whether or not any host connected.
        remoteConfig.saveCache();
        int elapsedMillis = (int) (SystemClock.elapsedRealtime() - elapsedRealtime);
        if (!connected) {
            // A FAILED report carries the elapsed time, the failed host list and whether the
            // network looked ready. The exception is thrown even when the report is suppressed.
            if (this.lastRecoveryTime == 0 || SystemClock.elapsedRealtime() - this.lastRecoveryTime > 480000) {
                this.lastRecoveryTime = SystemClock.elapsedRealtime();
                boolean networkReady = HttpClientUtils.isNetworkReady(this.service.getApplicationContext());
                StatEvents.report(0, ConnectionState.FAILED.getCode(), elapsedMillis, failedHosts, networkReady ? 1 : 0);
            }
            throw new NestedException(sb.toString());
        }
        // On success the last argument is the number of hosts tried, counting the one that
        // connected.
        StatEvents.report(0, ConnectionState.SUCCESS.getCode(), elapsedMillis, failedHosts, attempts);
    }

    private void connectWithRequest(ClientConfig connectionConfig) throws NestedException {
        connectToHosts(connectionConfig.getResolvedKey(), connectionConfig.getVersion());
    }

    /**
     * Runs onDisconnect and notifies the ping tracker. Unless this is a reconnect, it queues a
     * PingTimeoutJob to run after 10000 ms, carrying both clock readings taken at entry.
     */
    @Override
    public void setSecure(boolean isReconnect) throws NestedException {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        onDisconnect(isReconnect);
        com.xiaomi.push.service.PingTracker.getInstance(this.service).onPingSent();
        if (!isReconnect) {
            this.service.queueJob(new PingTimeoutJob(this, 13, elapsedRealtime, currentTimeMillis), 10000L);
        }
    }

    public Context getContext() {
        return this.service;
    }

    public Socket createSocket() {
        return new Socket();
    }

    /**
     * Returns the stats at once. When they exist but are not fresh, a ChannelTask is queued to
     * refresh them, and the caller still gets the stale data.
     */
    HostStats loadCachedHosts(String host) {
        HostStats hostStats = RemoteConfig.getInstance().getConfig(host, false);
        if (hostStats != null && !hostStats.isFresh()) {
            TaskScheduler.execute(new ChannelTask(this, host));
        }
        return hostStats;
    }

    protected abstract void initStream() throws IOException, NestedException;

    /**
     * Synchronized and run only once per connection: when the state is already 2 it returns, so
     * the first reason and exception are kept. Errors from closing the socket are ignored.
     */
    protected synchronized void closeConnection(int reason, Exception exc) {
        if (getState() == 2) {
            return;
        }
        setState(2, reason, exc);
        this.sessionId = "";
        try {
            this.socket.close();
        } catch (Throwable ignored) {
        }
        lastReadTime = 0L;
        lastWriteTime = 0L;
    }

    /**
     * Example: connected at t, then errors at t+10 s and t+20 s with the network up. The first
     * error makes failCount 1 and returns. The second makes it 2, records the failure against the
     * current host, and resets it to 0.
     */
    protected void checkAndReconnect(Exception exc) {
        if (SystemClock.elapsedRealtime() - this.connectTime2 < 300000) {
            if (!HttpClientUtils.hasNetwork(this.service) || ++this.failCount < 2) {
                return;
            }
            String host = getHost();
            Logger2.logDebugMessage(DecryptString.decryptString("58e4f67a9f6b63d8f6ffd4e98482e84bed2b374229bcad98484ee4854e8180293f45f5ce2935feeae3a77a21dbd9926aea6ad42165d60c289631c154c6cc3836") + host);
            recordHostFailure(host, 0L, exc);
        }
        this.failCount = 0;
    }

    /**
     * Records the failure against the stats for the default key, not the key used to connect. The
     * cache is saved only if those stats exist.
     */
    protected void recordHostFailure(String host, long duration, Exception exc) {
        String defaultKey = ClientConfig.resolveDefaultKey();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        HostStats config = remoteConfig.getConfig(defaultKey, false);
        if (config != null) {
            config.recordFailure(host, duration, 0L, exc);
            remoteConfig.saveCache();
        }
    }

    protected abstract void onDisconnect(boolean isReconnect) throws NestedException;

    public String getDescription() {
        return this.sessionId;
    }

    /**
     * Clears the HTTP utility cache, then queues a FailureTask on the service instead of closing
     * inline.
     */
    public void scheduleError(int reason, Exception exc) {
        HttpClientUtils.resetCache();
        this.service.queueJob(new FailureTask(this, 2, reason, exc));
    }

    /**
     * Synchronized so that two callers cannot start parallel connects. While already connecting or
     * connected it only logs. Otherwise it sets state 0 first, and a failed connect passes
     * NestedException up to the caller.
     */
    public synchronized void connectIfIdle() throws NestedException {
        if (isConnecting() || isConnected()) {
            Logger2.logDebugMessage(DecryptString.decryptString("aa561690d7d09fc7c30290faf4f4e98bd781c3980c5a814af1bbb84a6dc7449b8d028dd0624129e235a4817eeeab9d7c"));
            return;
        }
        setState(0, 0, null);
        connectWithRequest(this.config);
    }

    public void markReadTime() {
        lastReadTime = SystemClock.elapsedRealtime();
    }

    public void markWriteTime() {
        lastWriteTime = SystemClock.elapsedRealtime();
    }

    @Override // app.push.AbstractConnection
    public String getHost() {
        return this.currentHost;
    }

    /**
     * Closes first. Reconnect checks follow only when there is an exception or the reason is 18,
     * and only after at least one successful connect.
     */
    @Override // app.push.AbstractConnection
    public void onError(int reason, Exception exception) {
        closeConnection(reason, exception);
        if ((exception != null || reason == 18) && this.connectTime2 != 0) {
            checkAndReconnect(exception);
        }
    }
}
