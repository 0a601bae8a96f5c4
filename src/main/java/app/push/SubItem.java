package app.push;

import java.util.Arrays;
import java.util.Objects;

/**
 * One connection or bind statistic for upload, and the list element of a MessageBundle. type
 * tells what the item records (0 a connection's network and active time, 1 a bind result);
 * status is a ConnectionState code. Strings are written when set, the numbers always.
 */
public class SubItem implements RecordBase<SubItem, Void>, Cloneable {
    private static final TextValue STRUCT_DESC = new TextValue("SubItem");
    private static final TField TYPE_FIELD = new TField("", (byte) 8, (short) 1);
    private static final TField STATUS_FIELD = new TField("", (byte) 8, (short) 2);
    private static final TField CODE_FIELD = new TField("", (byte) 3, (short) 3);
    private static final TField MESSAGE_FIELD = new TField("", (byte) 11, (short) 4);
    private static final TField HOST_FIELD = new TField("", (byte) 11, (short) 5);
    private static final TField TOKEN_FIELD = new TField("", (byte) 11, (short) 6);
    private static final TField NETWORK_FIELD = new TField("", (byte) 11, (short) 7);
    private static final TField TIMESTAMP_FIELD = new TField("", (byte) 8, (short) 8);
    private static final TField WIFI_FIELD = new TField("", (byte) 8, (short) 9);
    private static final TField ACTIVE_FIELD = new TField("", (byte) 8, (short) 10);

    public int type;
    public int status;
    public byte code;
    public String message;
    public String host;
    public String token;
    public String networkName;
    public int timestamp;
    public int wifiSeconds;
    public int activeSeconds;

    public SubItem setState(int status) {
        this.status = status;
        return this;
    }

    public SubItem setCode(byte code) {
        this.code = code;
        return this;
    }

    public SubItem setMessage(String message) {
        this.message = message;
        return this;
    }

    public SubItem setHost(String host) {
        this.host = host;
        return this;
    }

    public SubItem setToken(String token) {
        this.token = token;
        return this;
    }

    public SubItem setNetworkName(String networkName) {
        this.networkName = networkName;
        return this;
    }

    /** Seconds since the epoch. */
    public SubItem setTimestamp(int timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public SubItem setWifiSeconds(int wifiSeconds) {
        this.wifiSeconds = wifiSeconds;
        return this;
    }

    public SubItem setActiveSeconds(int activeSeconds) {
        this.activeSeconds = activeSeconds;
        return this;
    }

    @Override
    public void read(Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            byte expected = field.id == 3 ? (byte) 3 : field.id >= 4 && field.id <= 7 ? (byte) 11 : (byte) 8;
            if (field.id < 1 || field.id > 10 || field.type != expected) {
                ProtocolUtil.skip(protocol, field.type);
            } else if (field.id == 3) {
                code = protocol.readByte();
            } else if (expected == 11) {
                String value = protocol.readString();
                if (field.id == 4) message = value;
                else if (field.id == 5) host = value;
                else if (field.id == 6) token = value;
                else networkName = value;
            } else {
                int value = protocol.readInt();
                if (field.id == 1) type = value;
                else if (field.id == 2) status = value;
                else if (field.id == 8) timestamp = value;
                else if (field.id == 9) wifiSeconds = value;
                else activeSeconds = value;
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public void write(Protocol protocol) {
        protocol.writeStructBegin(STRUCT_DESC);
        writeInt(protocol, TYPE_FIELD, type);
        writeInt(protocol, STATUS_FIELD, status);
        protocol.writeFieldBegin(CODE_FIELD);
        protocol.writeByte(code);
        protocol.writeFieldEnd();
        writeString(protocol, MESSAGE_FIELD, message);
        writeString(protocol, HOST_FIELD, host);
        writeString(protocol, TOKEN_FIELD, token);
        writeString(protocol, NETWORK_FIELD, networkName);
        writeInt(protocol, TIMESTAMP_FIELD, timestamp);
        writeInt(protocol, WIFI_FIELD, wifiSeconds);
        writeInt(protocol, ACTIVE_FIELD, activeSeconds);
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    private static void writeInt(Protocol protocol, TField field, int value) {
        protocol.writeFieldBegin(field);
        protocol.writeInt(value);
        protocol.writeFieldEnd();
    }

    private static void writeString(Protocol protocol, TField field, String value) {
        if (value != null) {
            protocol.writeFieldBegin(field);
            protocol.writeString(value);
            protocol.writeFieldEnd();
        }
    }

    private Object[] values() {
        return new Object[]{type, status, code, message, host, token, networkName, timestamp, wifiSeconds, activeSeconds};
    }

    @Override
    public int compareTo(SubItem other) {
        return CompareUtils.compareLists(Arrays.asList(values()), Arrays.asList(other.values()));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SubItem && Arrays.equals(values(), ((SubItem) obj).values());
    }

    @Override
    public int hashCode() {
        return Objects.hash(values());
    }

    @Override
    public String toString() {
        return "SubItem" + Arrays.toString(values());
    }
}
