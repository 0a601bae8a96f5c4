/*
 * Socket-based connection built on PushConnection2. initStream opens a PacketReader and a
 * PacketWriter over the inherited socket, starts a WorkerThread and sends the registration. Every
 * outgoing packet goes through receivePacket, which writes it, updates connectTime, records
 * traffic for packets with an alias and hands the packet to waitingListeners. handlePacket may
 * queue an acknowledgement, reacts to two code-0 targets and then hands the packet to every entry
 * in listeners. closeConnection stops the reader, closes the writer and drops the cached session
 * key; after that, receivePacket and onDisconnect throw until initStream runs again.
 */
package app.push;

import android.os.SystemClock;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;
import com.google.protobuf.ByteString;
import com.xiaomi.push.service.XMPushService;

import java.io.IOException;

/**
 * 定义基于 Socket 的连接
 */
public class PushConnection extends PushConnection2 {

    /**
     * 输入流和输出流
     */
    PacketReader reader;
    /**
     * Null before initStream and after closeConnection. receivePacket and onDisconnect check it
     * and throw NestedException when it is null.
     */
    private PacketWriter writer;
    /**
     * Derived lazily by getSessionKey and cleared by closeConnection, so the next session derives
     * the key again from its own sessionId.
     */
    private byte[] sessionKey;
    /**
     * Started by openStreams with a name that embeds connectionId.
     */
    private Thread readerThread;


    public PushConnection(XMPushService xmPushService, ClientConfig clientConfig) {
        super(xmPushService, clientConfig);
    }

    /**
     * 构造数据包
     *
     * @param unbind 为 true 时设置目标标识
     * @return 数据包
     */
    private PushPacket buildBindPacket(boolean unbind) {
        // Starts from a PassThroughFilter. When unbind is true, a fixed target id is set. When
        // DeviceIdHolder has a device id, it is wrapped in a PayloadMessage and attached as the
        // payload; without one, the packet carries no payload.
        PushPacket packet = new PassThroughFilter();
        if (unbind) {
            packet.setTargetId(DecryptString.decryptString("cd96603a7e143aa9ade92419c8c827fb"));
        }
        byte[] deviceId = DeviceIdHolder.getDeviceId();
        if (deviceId != null) {
            PayloadMessage payloadMessage = new PayloadMessage();
            payloadMessage.setType(ByteString.copyFrom(deviceId));
            packet.setPayload(payloadMessage.toByteArray(), null);
        }
        return packet;
    }

    /**
     * 开启输入流和输出流通道
     *
     * @throws NestedException 异常
     */
    private void openStreams() throws NestedException {
        // Any failure while opening either stream or starting the thread is rethrown as
        // NestedException, with the original exception as its cause.
        try {
            reader = new PacketReader(socket.getInputStream(), this);
            writer = new PacketWriter(socket.getOutputStream(), this);
            readerThread = new WorkerThread(this, DecryptString.decryptString("be3e5675cf52fcecd006044abf5568c5") + connectionId + DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
            readerThread.start();
        } catch (Exception exception) {
            throw new NestedException(DecryptString.decryptString("975bc797e80ad5c4d91418ce2c12f23cf1d5dbb3009fec0ddc92246a54f1b5c6"), exception);
        }
    }

    /**
     * The order is required: openStreams must create the writer before sendRegistration can use
     * it.
     */
    @Override
    protected synchronized void initStream() throws IOException, NestedException {
        openStreams();
        writer.sendRegistration();
    }

    /**
     * Tears down in a fixed order: stop the reader, close the writer, null both references, drop
     * the session key, then let the superclass finish with the same code and exception. An error
     * while closing the writer is only logged, so teardown always continues.
     */
    @Override
    protected synchronized void closeConnection(int errorCode, Exception exception) {
        if (reader != null) {
            reader.stop();
            reader = null;
        }
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception exception2) {
                Logger2.logErrorMessage(DecryptString.decryptString("d32840552417c817f1bc95119cff8f0fcd8d9b450808b421716c6d19042b08b1a7bc955d8ff26601ab58ae1292f7b4e4") + exception2);
            }
            writer = null;
        }
        sessionKey = null;
        super.closeConnection(errorCode, exception);
    }

    /**
     * Needs an open writer. It builds the bind packet (unbind chooses the extra target id), logs
     * its id, writes it through receivePacket and then calls markReadTime.
     */
    @Override
    protected void onDisconnect(boolean unbind) throws NestedException {
        if (writer == null) {
            throw new NestedException(DecryptString.decryptString("56115c824f12aca4920a00955e048589e0597727d4ed5d90c2751a298f28a0fd"));
        }
        PushPacket packet = buildBindPacket(unbind);
        Logger2.logDebugMessage(DecryptString.decryptString("034c44b4f1963f20302836097f62755a18291ce1db8608778977afd5716f9947") + packet.getOrCreateId());
        receivePacket(packet);
        markReadTime();
    }

    /**
     * 原始包接收
     *
     * @param packet 数据包
     */
    void handlePacket(PushPacket packet) {
        if (packet == null) {
            return;
        }
        // When AckPolicy.needsAck returns true, an acknowledgement is queued on the push service
        // as a SendPacketJob instead of being written here. The acknowledgement copies the code,
        // sequence and message id, and targets the incoming packet's id.
        if (com.xiaomi.push.service.AckPolicy.needsAck(packet)) {
            PushPacket packet2 = new PushPacket();
            packet2.setCode(packet.getCode());
            packet2.setAction(DecryptString.decryptString("1fb23212c9dadbd6fe174df8755be4b9"), DecryptString.decryptString("b554913426a8bfbb2a6431ddd179c5e1"));
            packet2.setTargetId(packet.getOrCreateId());
            packet2.setSequence(packet.getSequence());
            packet2.setId(packet.getMessageId());
            pushService.queueJob(new com.xiaomi.push.service.SendPacketJob(pushService, packet2));
        }
        // An encrypted packet is only logged here, with its code, id, type and topic. It is still
        // passed to the listeners unchanged.
        if (packet.isEncrypted()) {
            Logger2.logDebugMessage(DecryptString.decryptString("63a46fdfb52845a7b24e0ddf3805f92b30bd7a1de4c465c618ac78bda04b2d9f") + packet.getCode() + DecryptString.decryptString("f868b3c457541467ad7e2a2ac2c8f0c0") + packet.getOrCreateId() + DecryptString.decryptString("6d15a7d2e9edb4b5ce579c6cb0b0ed5b") + packet.getType() + DecryptString.decryptString("f9a43a0d7a316826288652cf29555bec") + packet.getTopic());
        }
        // This applies only to code 0. One target calls markWriteTime, another schedules error 13
        // with no exception, and any other target gets no special handling.
        if (packet.getCode() == 0) {
            String target = packet.getTarget();
            if (DecryptString.decryptString("88d7ebe65cf697dc7c1525fd9959567c").equals(target)) {
                Logger2.logDebugMessage(DecryptString.decryptString("84ed707be4ab846dc38eafe5a16492db18291ce1db8608778977afd5716f9947") + packet.getOrCreateId());
                markWriteTime();
            } else {
                String target2 = packet.getTarget();
                if (DecryptString.decryptString("b24d76372f3ad046f9cb80b7f2c6932f").equals(target2)) {
                    scheduleError(13, null);
                }
            }
        }
        // 分发给所有已注册的监听器
        for (ListenerEntry listenerEntry : listeners.values()) {
            listenerEntry.deliverPacket(packet);
        }
    }

    /**
     * 获取会话密钥
     *
     * @return 会话密钥
     */
    synchronized byte[] getSessionKey() {
        // The key is computed at most once per session, and only when sessionId is non-empty;
        // otherwise the method returns null. The key material is the second half of sessionId
        // followed by the second half of the device name. For example, "abcd" and "xy12" give "cd"
        // + "12" = "cd12", which keys Rc4Cipher over the sessionId bytes. For an odd length such
        // as "abc", length/2 = 1, giving "bc".
        if (sessionKey == null && !TextUtils.isEmpty(sessionId)) {
            String deviceInfo = com.xiaomi.push.service.DeviceName.get();
            // 取两个字符串的后半部分拼接作为密钥材料
            String tempKey = sessionId.substring(sessionId.length() / 2) + deviceInfo.substring(deviceInfo.length() / 2);
            sessionKey = com.xiaomi.push.service.Rc4Cipher.cipher(sessionId.getBytes(), tempKey.getBytes());
        }
        return sessionKey;
    }

    /**
     * 消息通知
     *
     * @param baseCommand 基础消息
     */
    void notifyMessage(BaseCommand baseCommand) {
        // A null command is ignored. Each listener entry decides through deliverIfAccepted whether
        // to take the command.
        if (baseCommand == null) {
            return;
        }
        for (ListenerEntry listenerEntry : listeners.values()) {
            listenerEntry.deliverIfAccepted(baseCommand);
        }
    }

    @Override
    public synchronized void sendPacket(com.xiaomi.push.service.ClientChannels.Channel clientInfo) throws NestedException {
        // Hands the channel to MessageSender together with this connection's description.
        MessageSender.sendMessage(clientInfo, getDescription(), this);
    }

    @Override
    public synchronized void authenticate(String first, String second) throws NestedException {
        MessageSender.sendError(first, second, this);
    }

    @Override
    @Deprecated
    public void sendMessage(BaseCommand baseCommand) throws NestedException {
        // Converts the command with PushPacket.fromCommand and writes it through the normal
        // receivePacket path.
        receivePacket(PushPacket.fromCommand(baseCommand, null));
    }

    @Override
    public void sendPackets(PushPacket[] packets) throws NestedException {
        // Writes the packets in array order. The first failure throws, and the remaining packets
        // are not sent.
        for (PushPacket pushPacket : packets) {
            receivePacket(pushPacket);
        }
    }

    @Override
    public boolean isAvailable() {
        // Reports available regardless of whether a writer is open.
        return true;
    }

    @Override
    public void receivePacket(PushPacket pushPacket) throws NestedException {
        // The writer is read once into a local variable. This method is not synchronized, so a
        // concurrent closeConnection that nulls the field cannot cause a NullPointerException
        // between the check and the write.
        PacketWriter packetWriter = writer;
        if (packetWriter == null) {
            throw new NestedException(DecryptString.decryptString("c2efe4008862a5019d07c406c11ba269950369186d746069ebac8755ae9a391e"));
        }
        try {
            // writePacket returns the byte count. That count is recorded as traffic only when the
            // packet has a non-empty alias.
            int writePacket = packetWriter.writePacket(pushPacket);
            connectTime = SystemClock.elapsedRealtime();
            String alias = pushPacket.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                NetworkUtils.recordTraffic(pushService, alias, writePacket, false, true, System.currentTimeMillis());
            }
            // Waiting listeners see a packet only after the write succeeds. Any exception here,
            // including one from a listener, becomes a NestedException.
            for (ListenerEntry listenerEntry : waitingListeners.values()) {
                listenerEntry.deliverPacket(pushPacket);
            }
        } catch (Exception e) {
            throw new NestedException(e);
        }
    }

}
