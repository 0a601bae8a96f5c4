package app.push;

import java.io.Serializable;

/**
 * A record that reads and writes itself through a Protocol. T is the record's own type; F names
 * its fields and is not used by the protocol.
 */
public interface RecordBase<T, F> extends Comparable<T>, Serializable {
    void read(Protocol protocol) throws PushProtocolException;

    void write(Protocol protocol) throws PushProtocolException;
}
