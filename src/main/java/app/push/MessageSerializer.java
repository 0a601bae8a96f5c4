package app.push;

/**
 * Writes a record to bytes with the binary protocol.
 */
public final class MessageSerializer {
    private final WriterOptions options;

    public MessageSerializer(WriterOptions options) {
        this.options = options;
    }

    public byte[] serialize(RecordBase<?, ?> record) throws PushProtocolException {
        ByteBufferStream out = new ByteBufferStream(options.initialSize);
        record.write(new Protocol(out));
        byte[] bytes = new byte[out.size()];
        out.read(bytes, 0, bytes.length);
        return bytes;
    }
}
