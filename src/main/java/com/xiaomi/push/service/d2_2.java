package com.xiaomi.push.service;

import app.push.PushPacket;

/**
 * Whether a received packet asks for an acknowledgement: one that carries a sequence number.
 */
public final class d2_2 {
    private d2_2() {
    }

    public static boolean a(PushPacket packet) {
        return packet.getSequence() > 0L;
    }
}
