/*
 * Attaches two PacketLogger instances to a connection at construction: the debug logger through
 * addPacketListener and the release logger through addWaitingListener. Each writes a timestamped
 * trace line for every successful command and every error packet. The line holds the full content
 * only when the static debugEnabled flag is set; otherwise it holds ids and codes, and the error
 * id is masked. For an error packet with code 99999, the release logger may build a reply packet
 * for certain targets and deliver it to every connection listener except the debug logger.
 */
package app.push;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LogManager implements ConnectionProcessor {
    /**
     * Static, so one switch controls every LogManager instance; when true, full command and packet
     * text is logged.
     */
    public static boolean debugEnabled = false;
    AbstractConnection connection;
    private PacketLogger debugSink = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat(DecryptString.decryptString("cb6fb923e64ba5217ff2cc2ce9844446"));
    private final String prefix = DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170");
    private PacketLogger releaseSink = null;
    private ConnectionStateListener sender = null;

    class PacketLogger implements Listener, MessageFilter {
        private boolean isDebug = false;
        String tag = "";

        @Override
        public boolean accept(BaseCommand baseCommand) {
            // Always true, so every command reaches this logger when it is used as a filter.
            return true;
        }

        PacketLogger(boolean isDebug) {
            this.isDebug = isDebug;
            // The tag chosen here follows the timestamp in every line, which separates debug
            // entries from release entries.
            this.tag = this.isDebug ? DecryptString.decryptString("79ea49c61770c4dfc80973672964da41") : DecryptString.decryptString("12368e5a57e4b6f8b86b7586b8a12e33");
        }

        @Override
        public void onSuccess(BaseCommand baseCommand) {
            StringBuilder sb = new StringBuilder();
            sb.append(DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170")).append(LogManager.this.dateFormat.format(new Date())).append(this.tag);
            // In debug mode the whole toLogString output is logged; otherwise only the channel id
            // and the packet id appear.
            if (LogManager.debugEnabled) {
                sb.append(DecryptString.decryptString("f662ee4484265e8d48f97fa94cb36291")).append(baseCommand.toLogString()).append(DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787"));
            } else {
                sb.append(DecryptString.decryptString("a24c1c316b99bc2219dd15907f05c47d")).append(baseCommand.getChannelId()).append(DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e")).append(baseCommand.getPacketId()).append(DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787"));
            }
            Logger2.logTraceMessage(sb.toString());
        }

        @Override
        public void onError(PushPacket pushPacket) {
            StringBuilder sb = new StringBuilder();
            // Outside debug mode only the target, the code and an id passed through LogMasker.mask
            // are logged, instead of the whole packet.
            sb.append(DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170")).append(LogManager.this.dateFormat.format(new Date())).append(this.tag).append(LogManager.debugEnabled ? pushPacket.toString() : (DecryptString.decryptString("66cb302828297c9ed1236447276e7edf") + pushPacket.getTarget()) + DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e") + pushPacket.getCode() + DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e") + com.xiaomi.push.service.LogMasker.mask(pushPacket.getOrCreateId())).append(DecryptString.decryptString("59ff9bf937a6c00d0d6d504b8fae6787"));
            Logger2.logTraceMessage(sb.toString());
            // Only error packets with code 99999 can lead to a reply; for any other code
            // pushPacket2 stays null and nothing is sent.
            if (pushPacket != null && pushPacket.getCode() == 99999) {
                String target = pushPacket.getTarget();
                PushPacket pushPacket2 = null;
                // Only the release logger (isDebug false) builds replies, so each onError call
                // from the debug logger only logs.
                if (!this.isDebug) {
                    // For this target, a config message with fixed field values is wrapped in a
                    // version 2 packet with the same code and action. The packet is tied to the
                    // original packet's id.
                    if (DecryptString.decryptString("d1506ee021a5ac71da6f0a96b5ad4b31").equals(target)) {
                        Logger2.logDebugMessage(DecryptString.decryptString("a82e4a63b0cb8a7153ccef5b23fe6855a3a2f933142a33045d5d8a715d07e38cbf94639fcfb884ad35ef6d5e5dd5303c"));
                        ConfigMessage configMessage = new ConfigMessage();
                        configMessage.setEnabled(true);
                        configMessage.setExtra(DecryptString.decryptString("4ba3f7e0de62a8fb647b6b0c12b67c55"));
                        configMessage.setToken(DecryptString.decryptString("2492ee43e00a13b1d0c89302f30cc6f6"));
                        configMessage.setName(DecryptString.decryptString("2492ee43e00a13b1d0c89302f30cc6f6"));
                        PushPacket pushPacket3 = new PushPacket();
                        pushPacket3.setPayload(configMessage.toByteArray(), null);
                        pushPacket3.setVersion((short) 2);
                        pushPacket3.setCode(99999);
                        pushPacket3.setAction(DecryptString.decryptString("d1506ee021a5ac71da6f0a96b5ad4b31"), null);
                        pushPacket3.setTargetId(pushPacket.getOrCreateId());
                        pushPacket3.setAlias(null);
                        pushPacket3.parseId(pushPacket.getIdString());
                        pushPacket2 = pushPacket3;
                    } else if (!DecryptString.decryptString("c8696556f5ff90687089d0635e6e5a6a").equals(target)) {
                        if (DecryptString.decryptString("233c8534de4bfbf881c0f2ff2a4eacfa").equals(target)) {
                            PushPacket pushPacket4 = new PushPacket();
                            pushPacket4.setCode(99999);
                            pushPacket4.setAction(DecryptString.decryptString("233c8534de4bfbf881c0f2ff2a4eacfa"), null);
                            pushPacket4.parseId(pushPacket.getIdString());
                            pushPacket4.setTargetId(pushPacket.getOrCreateId());
                            pushPacket4.setVersion(pushPacket.getVersion());
                            pushPacket4.setAlias(pushPacket.getAlias());
                            // The payload is the original packet's payload, run through
                            // encryptPayload with the security key of the client channel looked up
                            // by "99999" and this packet's id string.
                            pushPacket4.setPayload(pushPacket.encryptPayload(com.xiaomi.push.service.ClientChannels.getInstance().getChannel(String.valueOf(99999), pushPacket.getIdString()).securityKey), null);
                            pushPacket2 = pushPacket4;
                        }
                    }
                }
                if (pushPacket2 != null) {
                    for (Map.Entry<Listener, AbstractConnection.ListenerEntry> entry : LogManager.this.connection.getListeners().entrySet()) {
                        // The debug logger is skipped so the built packet is not delivered to it;
                        // every other listener returned by getListeners receives it.
                        if (LogManager.this.debugSink != entry.getKey()) {
                            entry.getValue().deliverPacket(pushPacket2);
                        }
                    }
                }
            }
        }
    }

    public LogManager(AbstractConnection abstractConnection) {
        this.connection = abstractConnection;
        // Registering in the constructor means logging starts as soon as the manager exists.
        registerSinks();
    }

    private void registerSinks() {
        this.debugSink = new PacketLogger(true);
        this.releaseSink = new PacketLogger(false);
        // Each logger is passed as both the listener and the filter; its accept always returns
        // true, so it sees everything.
        this.connection.addPacketListener(this.debugSink, this.debugSink);
        this.connection.addWaitingListener(this.releaseSink, this.releaseSink);
        this.sender = new LoggingCallback(this);
    }
}
