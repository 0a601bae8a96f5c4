/*
 * Wraps a byte payload in a binary frame made of a four-byte marker, a version, a codec id, an
 * expected raw size and a length-prefixed body, and unwraps it again. parse reads that frame
 * big-endian, and hasMagic decides whether input is framed at all; unframed input becomes a packet
 * with codec id 0 around the whole array. Codecs.decodeWith ties these together: it parses framed
 * data and hands the body to a Codec only when the packet's id matches that codec, otherwise
 * returning the bare body or the input as it was.
 */
package app.push;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;

public class CompressedPacket {
    /**
     * Marker that hasMagic compares against the first four bytes of input.
     */
    public static final byte[] MAGIC = new byte[]{80, 85, 83, 72};
    private short version;
    private byte codecId;
    private int rawSize;
    private byte[] payload;

    /**
     * Frames built without an explicit version get version 1.
     */
    protected CompressedPacket(byte codecId, int rawSize, byte[] payload) {
        this((short) 1, codecId, rawSize, payload);
    }

    protected CompressedPacket(short version, byte codecId, int rawSize, byte[] payload) {
        this.version = version;
        this.codecId = codecId;
        this.rawSize = rawSize;
        this.payload = payload;
    }

    public static CompressedPacket create(byte codecId, int rawSize, byte[] payload) {
        return new CompressedPacket(codecId, rawSize, payload);
    }

    public static CompressedPacket createWithVersion(short version, byte codecId, int rawSize, byte[] payload) {
        return new CompressedPacket(version, codecId, rawSize, payload);
    }

    /**
     * Layout after the marker is a 2-byte version, a 1-byte codec id, a 4-byte raw size, a 4-byte
     * body length and then the body, so the header is 15 bytes; a framed array shorter than that
     * makes the ByteBuffer reads throw BufferUnderflowException.
     */
    public static CompressedPacket parse(byte[] data) {
        if (!hasMagic(data)) {
            return create((byte) 0, data.length, data);
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        // Skips the marker already matched by hasMagic.
        buffer.getInt();
        short version = buffer.getShort();
        byte codecId = buffer.get();
        int rawSize = buffer.getInt();
        int length = buffer.getInt();
        // A length field of, say, 20 with only 12 bytes left, or any negative length, fails the
        // same way a short header does.
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        // For framed input the body is copied into a new array, while unframed input keeps the
        // caller's array as payload.
        data = new byte[length];
        buffer.get(data);
        return createWithVersion(version, codecId, rawSize, data);
    }

    public static boolean hasMagic(byte[] data) {
        return regionEquals(MAGIC, data, MAGIC.length);
    }

    /**
     * Compares the first length bytes of both arrays; if either array is shorter than length the
     * result is false rather than an index error, and a length of 0 gives true.
     */
    public static boolean regionEquals(byte[] first, byte[] second, int length) {
        if (first.length < length) {
            return false;
        }
        if (second.length < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    public interface Codec {

        byte getId();

        byte[] decode(byte[] payload, int rawSize);
    }

    public static class Codecs {

        public static final CompressedPacket.RawCodec RAW = new CompressedPacket.RawCodec();
        public static final CompressedPacket.GzipCodec GZIP = new CompressedPacket.GzipCodec();

        /**
         * Only a frame whose codec id is 2 is decompressed; frames with other ids lose their
         * header, and unframed data passes through untouched.
         */
        public static byte[] decodeAuto(byte[] data) {
            return decodeWith(data, GZIP);
        }

        public static byte[] decodeWith(byte[] data, CompressedPacket.Codec codec) {
            if (CompressedPacket.hasMagic(data)) {
                CompressedPacket packet = CompressedPacket.parse(data);
                // Id 0 marks unframed content and is never handed to a codec, even to one whose
                // own id is 0.
                if (packet.codecId != 0 && packet.codecId == codec.getId()) {
                    return codec.decode(packet.payload, packet.rawSize);
                }
                data = packet.payload;
            }
            return data;
        }
    }

    public static final class RawCodec {
    }

    public static final class GzipCodec implements Codec {

        @Override
        public byte getId() {
            return 2;
        }

        /**
         * Inflates at most expectedLen bytes, because each read is capped by the room left: for
         * expectedLen 10000 the reads ask for 4096, 4096 and then 1808. A stream that ends early
         * yields a shorter array, and expectedLen 0 yields an empty array without reading.
         */
        @Override
        public byte[] decode(byte[] data, int expectedLen) {
            GZIPInputStream gzipInputStream = null;
            byte[] out;
            // A negative size returns the input still compressed.
            if (expectedLen < 0) {
                return data;
            }
            try {
                gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while (output.size() < expectedLen
                        && (n = gzipInputStream.read(chunk, 0, Math.min(chunk.length, expectedLen - output.size()))) != -1) {
                    output.write(chunk, 0, n);
                }
                out = output.toByteArray();
            } catch (IOException e) {
                // Corrupt gzip data surfaces as UncheckedIOException, since Codec.decode declares
                // no checked exceptions.
                throw new UncheckedIOException(e);
            } finally {
                if (gzipInputStream != null) {
                    try {
                        gzipInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return out;
        }
    }
}
