package app.push;

import java.io.IOException;

/**
 * The first frame's payload of a connection (PacketWriter.sendRegistration): the client's
 * versions, device, session and locale. Fields 1, 5, 7 and 9 are int32, 11 is the options
 * message (PushMessageProto), the others are strings.
 */
public final class ConnectInfo extends ProtoMessage {
    private static final int OPTIONS = 11;
    private final Object[] fields = new Object[OPTIONS + 1];
    private int cachedSize = -1;

    private static boolean isInt(int field) {
        return field == 1 || field == 5 || field == 7 || field == 9;
    }

    private ConnectInfo set(int field, Object value) {
        fields[field] = value;
        return this;
    }

    public ConnectInfo setVersion(int value) {
        return set(1, value);
    }

    public ConnectInfo setModel(String value) {
        return set(2, value);
    }

    public ConnectInfo setRomVersion(String value) {
        return set(3, value);
    }

    public ConnectInfo setDeviceInfo(String value) {
        return set(4, value);
    }

    public ConnectInfo setPushVersion(int value) {
        return set(5, value);
    }

    public ConnectInfo setSessionId(String value) {
        return set(6, value);
    }

    public ConnectInfo setConnectionId(int value) {
        return set(7, value);
    }

    public ConnectInfo setLocale(String value) {
        return set(8, value);
    }

    public ConnectInfo setAndroidVersion(int value) {
        return set(9, value);
    }

    public ConnectInfo setConfigValue(String value) {
        return set(10, value);
    }

    public ConnectInfo setOptions(PushMessageProto value) {
        return set(OPTIONS, value);
    }

    @Override
    public int getSerializedSize() {
        if (cachedSize < 0) {
            computeSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        for (int field = 1; field <= OPTIONS; field++) {
            Object value = fields[field];
            if (value instanceof Integer) {
                size += ProtoWriter.computeInt32Size(field, (Integer) value);
            } else if (value instanceof String) {
                size += ProtoWriter.computeStringSize(field, (String) value);
            } else if (value != null) {
                size += ProtoWriter.computeMessageSize(field, (ProtoMessage) value);
            }
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(ProtoWriter writer) throws IOException {
        for (int field = 1; field <= OPTIONS; field++) {
            Object value = fields[field];
            if (value instanceof Integer) {
                writer.writeInt32(field, (Integer) value);
            } else if (value instanceof String) {
                writer.writeString(field, (String) value);
            } else if (value != null) {
                writer.writeMessage(field, (ProtoMessage) value);
            }
        }
    }

    @Override
    public ConnectInfo mergeFrom(ProtoReader reader) {
        while (true) {
            int tag = reader.readTag();
            int field = tag >>> 3;
            if (tag == 0) {
                return this;
            } else if (field == OPTIONS && (tag & 7) == 2) {
                PushMessageProto options = new PushMessageProto();
                reader.readMessage(options);
                set(field, options);
            } else if (field >= 1 && field < OPTIONS && (tag & 7) == (isInt(field) ? 0 : 2)) {
                set(field, isInt(field) ? (Object) reader.readInt32() : reader.readString());
            } else if (!parseUnknownField(reader, tag)) {
                return this;
            }
        }
    }
}
