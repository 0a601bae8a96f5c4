package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push service's client channels, by channel id and user id: what a channel's bind sends and
 * the key its messages are ciphered with, and its bind state.
 */
public final class i0_2 {
    private static final i0_2 INSTANCE = new i0_2();
    private final HashMap<String, b_2> channels = new HashMap<>();

    public static i0_2 c() {
        return INSTANCE;
    }

    /** Adds a channel, replacing one with the same channel and user id. */
    public synchronized void a(b_2 channel) {
        channels.put(channel.h + "/" + channel.b, channel);
    }

    /** The channel of this channel id (h) and user id (b), or null. */
    public synchronized b_2 b(String chid, String user) {
        return channels.get(chid + "/" + user);
    }

    public synchronized List<b_2> d() {
        return new ArrayList<>(channels.values());
    }

    public enum c_2 {
        binding, binded, unbind
    }

    /**
     * One channel: a the client's package, b its user id, c its token, d the auth method, e
     * whether the bind replaces another session, f and g the client's extras, h the channel id (a
     * number), i the security key.
     */
    public static class b_2 {
        public String a;
        public String b;
        public String c;
        public String d;
        public boolean e;
        public String f;
        public String g;
        public String h;
        public String i;
        private c_2 state = c_2.unbind;
        private final List<a_2> listeners = new CopyOnWriteArrayList<>();

        public c_2 getState() {
            return state;
        }

        /** Moves to a new state and tells each listener the old one, the new one and the reason. */
        public void setState(c_2 newState, int reason) {
            c_2 old = state;
            state = newState;
            for (a_2 listener : listeners) {
                listener.a(old, newState, reason);
            }
        }

        public void i(a_2 listener) {
            listeners.add(listener);
        }

        public void n(a_2 listener) {
            listeners.remove(listener);
        }

        public interface a_2 {
            void a(c_2 oldState, c_2 newState, int reason);
        }
    }
}
