package app.push;

/**
 * A nested struct whose fields no caller sets or reads, so it holds none: read() passes over every
 * field the data carries and write() writes an empty struct named after the class.
 */
public abstract class EmptyRecord<T extends EmptyRecord<T>> implements RecordBase<T, Void>, Cloneable {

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
        protocol.writeStructBegin(new TextValue(getClass().getSimpleName()));
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(T other) {
        return getClass().equals(other.getClass()) ? 0 : getClass().getName().compareTo(other.getClass().getName());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "()";
    }
}
