package app.push;

import android.os.Bundle;
import android.os.Parcelable;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A stanza of the push connection: its id, channel, version, account (the user id that
 * PushPacket.parseId reads), addressing, extensions and an optional PushCommand3 block. It travels
 * as its XML text (toLogString) and crosses processes as a Bundle.
 */
public abstract class BaseCommand {
    private static final String KEY_ID = "id";
    private static final String KEY_CHANNEL = "chid";
    private static final String KEY_VERSION = "version";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TO = "to";
    private static final String KEY_FROM = "from";
    private static final String KEY_SESSION = "session";
    private static final String KEY_EXTENSIONS = "extensions";
    private static final String KEY_BLOCK = "block";

    private String packetId;
    private String channelId;
    private String version;
    private String account;
    private String to;
    private String from;
    private String sessionId;
    private final List<MessageExtension> extensions = new ArrayList<>();
    private PushCommand3 block;
    /** When the reader received it, in milliseconds; 0 for a stanza built here. */
    public long receiveTime;

    public BaseCommand() {
    }

    public BaseCommand(Bundle bundle) {
        packetId = bundle.getString(KEY_ID);
        channelId = bundle.getString(KEY_CHANNEL);
        version = bundle.getString(KEY_VERSION);
        account = bundle.getString(KEY_ACCOUNT);
        to = bundle.getString(KEY_TO);
        from = bundle.getString(KEY_FROM);
        sessionId = bundle.getString(KEY_SESSION);
        Parcelable[] items = bundle.getParcelableArray(KEY_EXTENSIONS);
        if (items != null) {
            for (Parcelable item : items) {
                MessageExtension extension = MessageExtension.fromBundle((Bundle) item);
                if (extension != null) {
                    extensions.add(extension);
                }
            }
        }
        Bundle blockBundle = bundle.getBundle(KEY_BLOCK);
        if (blockBundle != null) {
            block = new PushCommand3(blockBundle);
        }
    }

    /** Logs a stanza whose payload attribute is missing or blank. */
    public static void logMissingPayload() {
        Logger2.logDebugMessage("stanza without payload");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        putIfSet(bundle, KEY_ID, packetId);
        putIfSet(bundle, KEY_CHANNEL, channelId);
        putIfSet(bundle, KEY_VERSION, version);
        putIfSet(bundle, KEY_ACCOUNT, account);
        putIfSet(bundle, KEY_TO, to);
        putIfSet(bundle, KEY_FROM, from);
        putIfSet(bundle, KEY_SESSION, sessionId);
        if (!extensions.isEmpty()) {
            Bundle[] items = new Bundle[extensions.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = extensions.get(i).toBundle();
            }
            bundle.putParcelableArray(KEY_EXTENSIONS, items);
        }
        if (block != null) {
            bundle.putBundle(KEY_BLOCK, block.toBundle());
        }
        return bundle;
    }

    private static void putIfSet(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }

    /** The stanza as XML text. */
    public abstract String toLogString();

    public String getPacketId() {
        return packetId;
    }

    public void setId(String packetId) {
        this.packetId = packetId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannel(String channelId) {
        this.channelId = channelId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getSessionId() {
        return sessionId;
    }

    public synchronized void addExtension(MessageExtension extension) {
        extensions.add(extension);
    }

    /** The XML of every extension, in the order they were added. */
    public synchronized String getExtraText() {
        StringBuilder builder = new StringBuilder();
        for (MessageExtension extension : extensions) {
            builder.append(extension.getLabel());
        }
        return builder.toString();
    }

    public void setBlock(PushCommand3 block) {
        this.block = block;
    }

    public PushCommand3 getNestedCommand() {
        return block;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseCommand other = (BaseCommand) obj;
        return Objects.equals(packetId, other.packetId) && Objects.equals(channelId, other.channelId)
                && Objects.equals(to, other.to) && Objects.equals(from, other.from);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packetId, channelId, to, from);
    }
}
