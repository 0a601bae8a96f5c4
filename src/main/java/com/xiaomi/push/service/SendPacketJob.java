package com.xiaomi.push.service;

import app.push.NestedException;
import app.push.PushPacket;

/**
 * Sends a packet over the push service's connection on its thread (the acknowledgement of a
 * received packet); a failed send is the service's error 10.
 */
public class SendPacketJob extends XMPushService.Job {
    private final XMPushService service;
    private final PushPacket packet;

    public SendPacketJob(XMPushService service, PushPacket packet) {
        super(16);
        this.service = service;
        this.packet = packet;
    }

    @Override
    public String getDescription() {
        return "send packet " + packet.getOrCreateId();
    }

    @Override
    public void run() {
        try {
            service.getConnection().receivePacket(packet);
        } catch (NestedException e) {
            service.onError(10, e);
        }
    }
}
