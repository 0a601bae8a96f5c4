package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push service's client channels, by channel id and user id: what a channel's bind sends and
 * the key its messages are ciphered with, and its bind state.
 */
public final class ClientChannels {
    private static final ClientChannels INSTANCE = new ClientChannels();
    private final HashMap<String, Channel> channels = new HashMap<>();

    public static ClientChannels getInstance() {
        return INSTANCE;
    }

    /** Adds a channel, replacing one with the same channel and user id. */
    public synchronized void addChannel(Channel channel) {
        channels.put(channel.channelId + "/" + channel.userId, channel);
    }

    /** The channel of this channel id and user id, or null. */
    public synchronized Channel getChannel(String chid, String user) {
        return channels.get(chid + "/" + user);
    }

    public synchronized List<Channel> getAllChannels() {
        return new ArrayList<>(channels.values());
    }

    public enum State {
        binding, binded, unbind
    }

    /**
     * One channel: the client's package, its user id, its token, the auth method, whether the
     * bind replaces another session, the client's extras (targetId and extra, as the bind request
     * carries them), the channel id (a number), the security key.
     */
    public static class Channel {
        public String packageName;
        public String userId;
        public String token;
        public String authMethod;
        public boolean replacesSession;
        public String targetId;
        public String extra;
        public String channelId;
        public String securityKey;
        private State state = State.unbind;
        private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

        public State getState() {
            return state;
        }

        /** Moves to a new state and tells each listener the old one, the new one and the reason. */
        public void setState(State newState, int reason) {
            State old = state;
            state = newState;
            for (StateListener listener : listeners) {
                listener.onStateChanged(old, newState, reason);
            }
        }

        public void addStateListener(StateListener listener) {
            listeners.add(listener);
        }

        public void removeStateListener(StateListener listener) {
            listeners.remove(listener);
        }

        public interface StateListener {
            void onStateChanged(State oldState, State newState, int reason);
        }
    }
}
