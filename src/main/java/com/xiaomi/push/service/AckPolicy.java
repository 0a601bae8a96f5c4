package com.xiaomi.push.service;

import app.push.PushPacket;

/**
 * Whether a received packet asks for an acknowledgement: one that carries a sequence number.
 */
public final class AckPolicy {
    private AckPolicy() {
    }

    public static boolean needsAck(PushPacket packet) {
        return packet.getSequence() > 0L;
    }
}
