package app.push;

/**
 * Skips a value the reader does not know, by its Thrift type code.
 */
public final class ProtocolUtil {
    private ProtocolUtil() {
    }

    public static void skip(Protocol protocol, byte type) throws PushProtocolException {
        switch (type) {
            case 2: // bool
            case 3: // byte
                protocol.readByte();
                break;
            case 6: // i16
                protocol.readI16();
                break;
            case 8: // i32
                protocol.readInt();
                break;
            case 4: // double
            case 10: // i64
                protocol.readLong();
                break;
            case 11: // string or binary
                protocol.readBytes();
                break;
            case 12: // struct
                protocol.readStructBegin();
                while (true) {
                    TField field = protocol.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }
                    skip(protocol, field.type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                break;
            case 13: // map
                MapDescriptor map = protocol.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyType);
                    skip(protocol, map.valueType);
                }
                protocol.readMapEnd();
                break;
            case 14: // set, laid out as a list
            case 15: // list
                ListHeader list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.type);
                }
                protocol.readListEnd();
                break;
            default:
                throw new PushProtocolException("Unknown type " + type);
        }
    }
}
