package app.push;

/**
 * The nested struct that several records carry as field 2 (target, origin, device, location, header). No caller sets or reads a field of it, so it holds none:
 * read() passes over every field the data carries and write() writes an empty struct.
 */
public class TrackingRecord implements RecordBase<TrackingRecord, Void>, Cloneable {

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
        protocol.writeStructBegin(new TextValue("TrackingRecord"));
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean deepEquals(TrackingRecord other) {
        return other != null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackingRecord && deepEquals((TrackingRecord) obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(TrackingRecord other) {
        return getClass().equals(other.getClass()) ? 0 : getClass().getName().compareTo(other.getClass().getName());
    }

    @Override
    public String toString() {
        return "TrackingRecord()";
    }
}
