package app.push;

/**
 * Reads a record from the bytes a MessageSerializer made.
 */
public final class Deserializer {
    private final ReaderOptions options;

    public Deserializer(ReaderOptions options) {
        this.options = options;
    }

    public void deserialize(RecordBase<?, ?> record, byte[] bytes) throws PushProtocolException {
        ByteArraySource source = new ByteArraySource();
        source.wrap(bytes);
        record.read(new Protocol(source, options.maxLength));
    }
}
