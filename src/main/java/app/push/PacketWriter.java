/*
 * Frames push packets onto an output stream as an 8-byte header, the encoded payload and an
 * Adler32 checksum of both, flushing after each packet. Payload bytes are passed through
 * Rc4Cipher.cipherRange with a session key taken lazily from the connection, except for the
 * registration target. sendRegistration and close build their packets and send them through
 * writePacket, which reuses one buffer and one checksum object, so its calls must not overlap.
 */
package app.push;

import android.os.Build;

import com.decryptstringmanager.DecryptString;

import app.log.Logger2;

import com.xiaomi.push.service.Rc4Cipher;
import com.xiaomi.push.service.DeviceName;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.Adler32;

public class PacketWriter {
    private OutputStream output;
    /**
     * Starts at 2048 bytes; writePacket replaces it when a packet needs more room or when an
     * earlier packet left it above 4096 bytes.
     */
    ByteBuffer buffer = ByteBuffer.allocate(2048);
    private byte[] key;
    private Adler32 checksum = new Adler32();
    private ByteBuffer checksumBuffer = ByteBuffer.allocate(4);
    private PushConnection connection;
    private int timezoneOffsetHours;
    private int isDaylightTime;

    PacketWriter(OutputStream out, PushConnection conn) {
        this.output = new BufferedOutputStream(out);
        this.connection = conn;

        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates, so a raw offset of +5:30 (19,800,000 ms) yields 5; both
        // values appear only in the sendRegistration log.
        this.timezoneOffsetHours = tz.getRawOffset() / 3600000;
        this.isDaylightTime = tz.useDaylightTime() ? 1 : 0;
    }

    public int writePacket(PushPacket packet) throws IOException {
        int payloadLength = packet.getEncodedSize();
        // Oversized packets are logged and dropped: nothing is written and 0 is returned instead
        // of a byte count.
        if (payloadLength > 32768) {
            Logger2.logDebugMessage(DecryptString.decryptString("da572d635a3b35ae6f7db1ee311ba3c9") + payloadLength + DecryptString.decryptString("49af55f56ee736ba7e330a8868547bd39429a3907a530deabe6dfa830248e0ba") + 32768 + DecryptString.decryptString("780d086e89824206285838f67bc15ca1cd2574fa6a90388cabce98e41a382232") + packet.getCode() + DecryptString.decryptString("0fa1e5fec3762e3ad0e760489f2ab605") + packet.getOrCreateId());
            return 0;
        }

        ((Buffer) this.buffer).clear();
        // 8 header bytes (two shorts and an int) plus 4 checksum bytes. A 5000-byte payload gives
        // 5012, more than 2048, so a 5012-byte buffer is made; a later 100-byte payload finds
        // capacity 5012 above 4096 and gets a fresh 112-byte buffer, so large buffers are not
        // kept.
        int packetSize = payloadLength + 8 + 4;
        if (packetSize > this.buffer.capacity() || this.buffer.capacity() > 4096) {
            this.buffer = ByteBuffer.allocate(packetSize);
        }

        // Header fields use ByteBuffer's default big-endian order. The length is written before
        // encoding, so getEncodedSize must match what encode writes.
        this.buffer.putShort((short) -15618);
        this.buffer.putShort((short) 5);
        this.buffer.putInt(payloadLength);

        int payloadPos = this.buffer.position();
        // encode may return a different buffer, so the result is reassigned and used for every
        // later step.
        this.buffer = packet.encode(this.buffer);

        String target = packet.getTarget();
        // Packets with this target skip Rc4Cipher.cipherRange. sendRegistration passes the same
        // constant to setAction. The key is fetched once and kept for the life of the writer.
        if (!DecryptString.decryptString("54f34a4c8c67c37f7d820ac9e237c87d").equals(target)) {
            if (this.key == null) {
                this.key = this.connection.getSessionKey();
            }
            Rc4Cipher.cipherRange(this.key, this.buffer.array(), true, payloadPos, payloadLength);
        }

        this.checksum.reset();
        // The checksum covers everything from offset 0, after Rc4Cipher.cipherRange has run on the
        // payload bytes.
        this.checksum.update(this.buffer.array(), 0, this.buffer.position());

        int crc = (int) this.checksum.getValue();
        // The absolute put at index 0 leaves the position unchanged, so checksumBuffer can be
        // reused without clearing; the cast keeps the low 32 bits of the Adler32 value.
        this.checksumBuffer.putInt(0, crc);
        // Header and payload go first, then the 4-byte checksum, and the flush pushes the whole
        // packet out of the buffered stream before returning.
        this.output.write(this.buffer.array(), 0, this.buffer.position());
        this.output.write(this.checksumBuffer.array(), 0, 4);
        this.output.flush();

        int written = this.buffer.position() + 4;
        Logger2.logTraceMessage(DecryptString.decryptString("571babbd329e179176d7e541155937da25ada4b4204a34ecd2bd97a48d7b666d") + packet.getTarget() + DecryptString.decryptString("de06479a3f887607dfadcb6c199e4daa") + packet.getCode() + DecryptString.decryptString("ab4f9c036e8f07e42e1123bfa09497cb") + written + DecryptString.decryptString("3ef30e55c186d14d53688bf64d0bfe5a"));

        return written;
    }

    /**
     * Describes the device, build, locale and connection, and sends it with code 0 through
     * writePacket.
     */
    public void sendRegistration() throws IOException {
        ConnectInfo info = new ConnectInfo();
        info.setVersion(106);
        String model = Build.MODEL;
        info.setModel(model);
        info.setRomVersion(RomUtils.getRomVersion());
        info.setDeviceInfo(DeviceName.get());
        int num = 48;
        info.setPushVersion(num);
        info.setSessionId(this.connection.getDescription());
        info.setConnectionId(this.connection.connectionId);
        info.setLocale(Locale.getDefault().toString());

        int sdk = Build.VERSION.SDK_INT;
        info.setAndroidVersion(sdk);

        info.setConfigValue(ResourceUtils.getValue(this.connection.getConfig(), DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6")));
        byte[] encodedMessage = this.connection.getConfig().getPayload();
        // Options are added only when the config holds a stored payload.
        if (encodedMessage != null) {
            info.setOptions(PushMessageProto.parseFrom(encodedMessage));
        }

        PushPacket packet = new PushPacket();
        packet.setCode(0);
        packet.setAction(DecryptString.decryptString("54f34a4c8c67c37f7d820ac9e237c87d"), null);
        packet.setFullId(0L, DecryptString.decryptString("da929b54ab944647fd541aeb31709610"), null);
        packet.setPayload(info.toByteArray(), null);

        this.writePacket(packet);

        Logger2.logDebugMessage(DecryptString.decryptString("78b3f384606a69293e6f88d01830380225593ff9ae51749e1d28202c392d5dd7") + sdk + DecryptString.decryptString("e1b9a65c6ca4d5fa6fd335de00b3c55d") + num + DecryptString.decryptString("88baebd7dad4f46d6f3357505bc30ee9") + this.timezoneOffsetHours + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + this.isDaylightTime + DecryptString.decryptString("2d3bf02ee763fc71ed30b3527b68f310") + model + DecryptString.decryptString("e79c9a40ba98adbeeffb607e49a0dc2c") + Build.VERSION.INCREMENTAL);
    }

    /**
     * Writes one final packet that carries only an action, then closes the buffered stream, which
     * also closes the stream it wraps.
     */
    public void close() throws IOException {
        PushPacket packet = new PushPacket();
        packet.setAction(DecryptString.decryptString("b24d76372f3ad046f9cb80b7f2c6932f"), null);
        this.writePacket(packet);

        this.output.close();
    }
}
