package app.push;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads protobuf's wire format through protobuf-java's CodedInputStream. readTag answers 0 at the
 * end of the input; a malformed input throws UncheckedIOException.
 */
public final class ProtoReader {
    private interface Read<T> {
        T run() throws IOException;
    }

    private final CodedInputStream input;

    public ProtoReader(byte[] data, int offset, int length) {
        this.input = CodedInputStream.newInstance(data, offset, length);
    }

    private static <T> T call(Read<T> read) {
        try {
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readTag() {
        return call(input::readTag);
    }

    public boolean readBool() {
        return call(input::readBool);
    }

    public int readInt32() {
        return call(input::readInt32);
    }

    public int readUInt32() {
        return call(input::readUInt32);
    }

    public long readInt64() {
        return call(input::readInt64);
    }

    public String readString() {
        return call(input::readString);
    }

    public ByteString readBytes() {
        return call(input::readBytes);
    }

    /** Reads a length-delimited message into message. */
    public void readMessage(ProtoMessage message) {
        call(() -> {
            int limit = input.pushLimit(input.readRawVarint32());
            message.mergeFrom(this);
            input.checkLastTagWas(0);
            input.popLimit(limit);
            return null;
        });
    }

    boolean skipField(int tag) {
        return call(() -> input.skipField(tag));
    }

    /** Throws when the message stopped before the end of its input (at an end-group tag). */
    void checkEnd() {
        call(() -> {
            input.checkLastTagWas(0);
            return null;
        });
    }
}
