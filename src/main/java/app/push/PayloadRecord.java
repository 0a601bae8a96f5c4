package app.push;

/**
 * The nested meta struct of a TraceRecord (field 5). No caller sets or reads a field of it, so it holds none:
 * read() passes over every field the data carries and write() writes an empty struct.
 */
public class PayloadRecord implements RecordBase<PayloadRecord, Void>, Cloneable {

    @Override
    public void read(Protocol protocol) throws PushProtocolException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            ProtocolUtil.skip(protocol, field.type);
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public void write(Protocol protocol) {
        protocol.writeStructBegin(new TextValue("PayloadRecord"));
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean fieldsEqual(PayloadRecord other) {
        return other != null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PayloadRecord && fieldsEqual((PayloadRecord) obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(PayloadRecord other) {
        return getClass().equals(other.getClass()) ? 0 : getClass().getName().compareTo(other.getClass().getName());
    }

    @Override
    public String toString() {
        return "PayloadRecord()";
    }
}
