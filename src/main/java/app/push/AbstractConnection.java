/*
 * Base class for a push connection that keeps a state value (0 connecting, 1 connected, 2
 * disconnected, the starting value) and tells registered state listeners about each transition.
 * Besides the constructor, setState is the only place that assigns the state. It logs the change,
 * records a short history when the network is up, calls removeJobs(10) on connect or disconnect,
 * and runs the matching listener callback. connect moves a connecting connection to connected and
 * stores the session id. Packet and waiting listeners sit in concurrent maps keyed by listener,
 * each paired with an optional filter in ListenerEntry, while subclasses supply the transport
 * through the abstract methods.
 */
package app.push;

import android.os.SystemClock;
import android.util.Pair;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ClientChannels;
import com.xiaomi.push.service.PushServiceConstants;

import app.log.Logger2;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractConnection {
    /**
     * Shared by all instances, so each connection gets a distinct id: 0 for the first, then 1, 2
     * and so on.
     */
    private static final AtomicInteger idGenerator = new AtomicInteger(0);
    public static boolean DEBUG = false;

    static {
        try {
            // Reads a boolean system property; any failure is swallowed and DEBUG stays false.
            DEBUG = Boolean.getBoolean(DecryptString.decryptString("5075c5446d68f60962e3b70dbe049ccf09306b1baeb4f00be00b3342b5054784"));
        } catch (Exception e) {
        }
        // Runs once, when the class is first loaded, before any connection is built.
        Bootstrap.initialize();
    }

    protected final int connectionId;

    protected int failureCount;
    protected ClientConfig config;
    protected XMPushService pushService;
    protected long lastPingTime;
    /**
     * Volatile so other threads see the latest value without locking; updateActivityTime writes
     * lastReceivedTime on the elapsedRealtime clock.
     */
    protected volatile long lastSentTime;
    protected volatile long lastReceivedTime;
    /**
     * Guarded by synchronizing on the list itself; holds pairs of state and wall-clock millis.
     */
    private LinkedList<Pair<Integer, Long>> stateHistory;
    /**
     * Copy-on-write, so setState can iterate while listeners are added or removed, even from
     * inside a callback.
     */
    private final Collection<ConnectionStateListener> stateListeners;

    /**
     * Keyed by listener, so adding the same listener again replaces its filter instead of adding a
     * second entry.
     */
    protected final Map<Listener, ListenerEntry> listeners;
    protected final Map<Listener, ListenerEntry> waitingListeners;
    protected ConnectionProcessor processor;
    protected String sessionId;
    protected String userId;
    private int state;
    private long lastActivityTime;
    protected long connectTime;

    protected AbstractConnection(XMPushService service, ClientConfig config) {
        this.failureCount = 0;
        this.lastPingTime = -1L;
        this.lastSentTime = 0L;
        this.lastReceivedTime = 0L;
        this.stateHistory = new LinkedList();
        this.stateListeners = new CopyOnWriteArrayList();
        this.listeners = new ConcurrentHashMap();
        this.waitingListeners = new ConcurrentHashMap();
        this.processor = null;
        this.sessionId = "";
        this.userId = "";
        // A new connection starts disconnected, so the first setState(0) notifies onConnecting
        // without the extra log message written when 0 is entered from any other state.
        this.state = 2;
        this.lastActivityTime = 0L;
        this.connectTime = 0L;
        this.connectionId = idGenerator.getAndIncrement();
        this.config = config;
        this.pushService = service;
        // Must run last, because initProcessor reads config and hands this to a processor
        // constructor; subclass fields are still unset at this point.
        initProcessor();
    }

    /**
     * Maps a state to a log label; any value other than 0, 1 or 2 gets a fourth, shared label.
     */
    private String stateName(int state) {
        if (state == 1) {
            return DecryptString.decryptString("7525fc55af669a026be785ddcd4e2ca0");
        } else if (state == 0) {
            return DecryptString.decryptString("4ad940d9ff4398544732c15afab3486e");
        } else if (state == 2) {
            return DecryptString.decryptString("6992df62d3ecbb6b64d6bcfd418f377c");
        } else {
            return DecryptString.decryptString("74302e3496295df90ab00f38c58782bc");
        }
    }

    // Keeps the last few state changes; reaching state 1 clears the history.
    private void recordState(int newState) {
        synchronized (this.stateHistory) {
            if (newState == 1) {
                this.stateHistory.clear();
            } else {
                this.stateHistory.add(new Pair(newState, System.currentTimeMillis()));
                // Caps the list at six entries: adding a seventh drops the oldest, so the list
                // holds the six most recent non-connected states.
                if (this.stateHistory.size() > 6) {
                    this.stateHistory.remove(0);
                }
            }
        }
    }

    public abstract void setSecure(boolean secure) throws NestedException;

    public boolean isConnected() {
        return this.state == 1;
    }

    /**
     * Both fields use SystemClock.elapsedRealtime, so compare them with that clock, not
     * System.currentTimeMillis; isActiveSince reads lastActivityTime under the same lock.
     */
    public synchronized void updateActivityTime() {
        this.lastActivityTime = SystemClock.elapsedRealtime();
        this.lastReceivedTime = this.lastActivityTime;
    }

    public boolean isConnecting() {
        return this.state == 0;
    }

    public void clearStateHistory() {
        synchronized (this.stateHistory) {
            this.stateHistory.clear();
        }
    }

    public int getFailureCount() {
        return this.failureCount;
    }

    public long getLastReceivedTime() {
        return this.lastReceivedTime;
    }

    public String getHost() {
        return this.config.getResolvedKey();
    }

    protected Map<Listener, ListenerEntry> getListeners() {
        return this.listeners;
    }

    public ClientConfig getConfig() {
        return this.config;
    }

    public void setState(int newState, int reason, Exception exception) {
        int oldState = this.state;
        // Only a real change is logged, but the steps below run even when the state stays the
        // same.
        if (newState != oldState) {
            Object[] args = new Object[3];
            args[0] = stateName(oldState);
            args[1] = stateName(newState);
            args[2] = PushServiceConstants.reasonText(reason);
            Logger2.logDebugMessage(String.format(DecryptString.decryptString("45bb3cca625bfa11e382fb8ecb8c182772aa64547177e53557c15739244465010a5f5bf9779a5d7691e29c09757405c9d3ca6c5999904424dd7e4aac68fc2ac3"), args));
        }
        // History is recorded only while the service has a network.
        if (HttpClientUtils.hasNetwork(this.pushService)) {
            recordState(newState);
        }
        // A newState outside 0, 1 and 2 matches no branch and leaves the state unchanged.
        if (newState == 1) {
            this.pushService.removeJobs(10);
            // Logs when connected is reached from any state other than connecting; the transition
            // still happens.
            if (this.state != 0) {
                Logger2.logDebugMessage(DecryptString.decryptString("fe30fe92f32de25109719eec5b2154d53692391f565d1031a8d5078289f4de0f8561af6c3ba98c793ae18207ade90594"));
            }
            // Set before the callbacks run, so a listener calling isConnected sees true.
            this.state = newState;
            for (ConnectionStateListener stateListener : this.stateListeners) {
                stateListener.onConnected(this);
            }
        } else if (newState == 0) {
            if (this.state != 2) {
                Logger2.logDebugMessage(DecryptString.decryptString("ec8d2094eff7b1b083bc72f37f850c72ff145321cdb4774b6e5ec99fa020924272690614b74d804dd3b7fc4790a93ebb"));
            }
            this.state = newState;
            for (ConnectionStateListener stateListener : this.stateListeners) {
                stateListener.onConnecting(this);
            }
        } else if (newState == 2) {
            this.pushService.removeJobs(10);
            // The old state is read before assignment because the callback chosen depends on it.
            int currentState = this.state;
            // Leaving state 0 reports onConnectionError and leaving state 1 reports
            // onDisconnected. Going from 2 to 2 notifies no one.
            if (currentState == 0) {
                for (ConnectionStateListener stateListener : this.stateListeners) {
                    Exception cause = exception;
                    if (exception == null) {
                        // When no cause was passed, each listener gets its own
                        // CancellationException, so none receives null.
                        cause = new CancellationException(DecryptString.decryptString("b918595f3bb2a14d576ca6e29492ad405e18e3f965ca4c86b89ab02e23a2a0ba"));
                    }
                    stateListener.onConnectionError(this, cause);
                }
            } else if (currentState == 1) {
                for (ConnectionStateListener stateListener : this.stateListeners) {
                    stateListener.onDisconnected(this, reason, exception);
                }
            }
            // Set after the callbacks, so during onDisconnected or onConnectionError getState
            // still returns the old value.
            this.state = newState;
        }
    }

    public abstract void sendPacket(ClientChannels.Channel message) throws NestedException;

    public synchronized void connect(String id) {
        if (this.state == 0) {
            // Only the first eight hex characters of the id's MD5 hash are logged, not the id
            // itself.
            Logger2.logDebugMessage(DecryptString.decryptString("bcf11458451c54da64f82ca92cd0c73323890fc0b8d7467df6ac31cd56ae8727") + Md5Hasher.md5Hex(id).substring(0, 8));
            this.sessionId = id;
            // Passes reason 0 and no exception; setState then notifies onConnected.
            setState(1, 0, null);
        } else {
            // Any other state leaves sessionId and state unchanged.
            Logger2.logDebugMessage(DecryptString.decryptString("d483519a3672a84876f5b6a0c4fb69cdc0ad5c8fea491dd0e7a5f99b29dc67e53f60fb531e2b64b2934ec1afbb50ac4979ef04316d5221afb1804f272046e42b"));
        }
    }

    public abstract void authenticate(String key, String token) throws NestedException;

    public void addStateListener(ConnectionStateListener listener) {
        if (listener == null) {
            return;
        }
        // Null and duplicates are ignored, so a listener is called at most once per transition.
        if (!this.stateListeners.contains(listener)) {
            this.stateListeners.add(listener);
        }
    }

    public void removePacketListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void addPacketListener(Listener listener, MessageFilter filter) {
        if (listener == null) {
            throw new NullPointerException(DecryptString.decryptString("a8bc9a99d95af5066ec3bde94dcdafa10e1bdc28e8eb749ef7badd3bac687199"));
        }
        this.listeners.put(listener, new ListenerEntry(listener, filter));
    }

    public abstract void sendMessage(BaseCommand command) throws NestedException;

    public abstract void sendPackets(PushPacket[] packets) throws NestedException;

    public boolean isAvailable() {
        // Always false here; subclasses may override it.
        return false;
    }

    public synchronized boolean isActiveSince(long since) {
        // since must be on the elapsedRealtime clock; with lastActivityTime 5000,
        // isActiveSince(5000) is true and isActiveSince(5001) is false.
        return this.lastActivityTime >= since;
    }

    public int getState() {
        return this.state;
    }

    public String getAppId() {
        return this.config.getLabel();
    }

    // A processor class may be named by a system property; otherwise the default one is used.
    protected void initProcessor() {
        // Nothing is built when config is disabled, which leaves processor null, or when a
        // processor already exists.
        if (!this.config.isEnabled() || this.processor != null) {
            return;
        }
        Class processorClazz = null;
        String clazzName = null;
        try {
            clazzName = System.getProperty(DecryptString.decryptString("8176cc4a8c06135e4f03745fb7ac42f6bc6ee65e371f839874478f1de71e4ff2"));
        } catch (Throwable t) {
        }
        if (clazzName != null) {
            try {
                processorClazz = Class.forName(clazzName);
            } catch (Exception e) {
                // An unloadable class name is not fatal: processorClazz stays null and the default
                // LogManager is used.
                e.printStackTrace();
            }
        }
        if (processorClazz == null) {
            this.processor = new LogManager(this);
            return;
        }
        try {
            // The named class must be a ConnectionProcessor with a public constructor taking
            // AbstractConnection; otherwise construction fails with an IllegalArgumentException
            // wrapping the cause.
            this.processor = (ConnectionProcessor) processorClazz.getConstructor(new Class[]{AbstractConnection.class}).newInstance(new Object[]{this});
        } catch (Exception e) {
            throw new IllegalArgumentException(DecryptString.decryptString("f8fe31c02b656d56e80beb3b993aecaaf72405a9d4ed9477c519adc107a7ff4b1a1569a8696041eb932629926e926b20"), e);
        }
    }

    public abstract void onError(int reason, Exception exception);

    public abstract void receivePacket(PushPacket pushPacket) throws NestedException;

    public void removeStateListener(ConnectionStateListener connectionStateListener) {
        this.stateListeners.remove(connectionStateListener);
    }

    public void removeWaitingListener(Listener listener) {
        this.waitingListeners.remove(listener);
    }

    public void addWaitingListener(Listener listener, MessageFilter filter) {
        if (listener == null) {
            throw new NullPointerException(DecryptString.decryptString("a8bc9a99d95af5066ec3bde94dcdafa10e1bdc28e8eb749ef7badd3bac687199"));
        }
        // Waiting listeners live in a map of their own, so removing a packet listener does not
        // remove its waiting entry.
        this.waitingListeners.put(listener, new ListenerEntry(listener, filter));
    }

    /**
     * Pairs a listener with its optional filter so the connection can decide for each command
     * whether to deliver it.
     */
    public static class ListenerEntry {
        private MessageFilter filter;
        private Listener listener;

        public ListenerEntry(Listener listener, MessageFilter filter) {
            this.listener = listener;
            this.filter = filter;
        }

        public void deliverPacket(PushPacket packet) {
            this.listener.onError(packet);
        }

        public void deliverIfAccepted(BaseCommand command) {
            // A null filter accepts every command; otherwise onSuccess runs only when accept
            // returns true.
            if (this.filter == null || this.filter.accept(command)) {
                this.listener.onSuccess(command);
            }
        }
    }
}
