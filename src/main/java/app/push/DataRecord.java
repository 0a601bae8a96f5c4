package app.push;

/**
 * The list element of a PushMessage4. No caller sets or reads a field of it, so it holds none:
 * read() passes over every field the data carries and write() writes an empty struct.
 */
public class DataRecord implements RecordBase<DataRecord, Void>, Cloneable {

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
        protocol.writeStructBegin(new TextValue("DataRecord"));
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DataRecord;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(DataRecord other) {
        return getClass().equals(other.getClass()) ? 0 : getClass().getName().compareTo(other.getClass().getName());
    }

    @Override
    public String toString() {
        return "DataRecord()";
    }
}
