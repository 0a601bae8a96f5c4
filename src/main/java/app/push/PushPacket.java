/*
 * Represents one push packet: a PushMessage header in meta, a byte payload and a version short.
 * encode writes an 8-byte header, then the serialized meta, then the payload. parse reads that
 * layout back into a kind-2 packet, while the public constructor starts an empty kind-1 packet for
 * the setters to fill. Most accessors read or write meta fields under other names. setPayload can
 * cipher the payload with a key derived from a secret and the packet id, and records in meta's
 * retry field whether it did.
 */
package app.push;

import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PushPacket {
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Built once per class load from CommandUtil.generateString(5) plus a fixed suffix, so every
     * id from one process shares it.
     */
    private static String idPrefix = (CommandUtil.generateString(5) + DecryptString.decryptString("941521ae544cea3be15a18867b8d97e1"));
    private static long idCounter = 0;
    private final long createTime = System.currentTimeMillis();
    String alias = null;
    int kind;
    private PushMessage meta;
    private byte[] payload = EMPTY_BYTES;
    private short version = 2;

    public PushPacket() {
        this.meta = new PushMessage();
        this.kind = 1;
    }

    PushPacket(PushMessage pushMessage, short s, byte[] bArr) {
        this.meta = pushMessage;
        this.version = s;
        this.payload = bArr;
        this.kind = 2;
    }

    /**
     * Appends the counter's current value and then increments it under the class lock, so
     * concurrent callers get distinct ids; the first id ends in 0, the next in 1.
     */
    public static synchronized String generateId() {
        String str;
        synchronized (PushPacket.class) {
            StringBuilder sb = new StringBuilder();
            sb.append(idPrefix);
            long j = idCounter;
            idCounter = 1 + j;
            sb.append(Long.toString(j));
            str = sb.toString();
        }
        return str;
    }

    // Layout: version (short), meta length (short), payload length (int), meta, payload
    static PushPacket parse(ByteBuffer byteBuffer) throws IOException {
        try {
            // The slice starts at the buffer's position, so offsets 0, 2 and 4 count from the
            // packet start and the source buffer's position is left alone.
            ByteBuffer slice = byteBuffer.slice();
            int i = slice.getShort(0);
            short s = slice.getShort(2);
            int i2 = slice.getInt(4);
            // The sum is done in long so it cannot overflow int. A meta length over 32767 reads as
            // a negative short and is rejected. With meta 20 and payload 100, the limit must be at
            // least 128.
            if (s < 0 || i2 < 0 || 8L + s + i2 > slice.limit()) {
                throw new IOException();
            }
            PushMessage pushMessage = new PushMessage();
            pushMessage.mergeFrom(slice.array(), slice.arrayOffset() + 8, s);
            byte[] bArr = new byte[i2];
            ((Buffer) slice).position(8 + s);
            slice.get(bArr, 0, bArr.length);
            return new PushPacket(pushMessage, (short) i, bArr);
        } catch (Exception e) {
            Logger2.logDebugMessage(DecryptString.decryptString("768e63deacb2618fe4211e8c1ed48a46") + e.getMessage());
            throw new IOException(DecryptString.decryptString("cf0b6e1346c937d82f23994d18e38160"));
        }
    }

    @Deprecated
    public static PushPacket fromCommand(BaseCommand baseCommand, String str) {
        PushPacket pushPacket = new PushPacket();
        int i = 1;
        try {
            // A missing or non-numeric channel id keeps code 1.
            i = Integer.parseInt(baseCommand.getChannelId());
        } catch (Exception e) {
            Logger2.logDebugMessage(DecryptString.decryptString("84ef92d9f54785b780e700b76ca3f1ef10562365a7b8d0b899a718fb56b0b4b2") + e.getMessage());
        }
        pushPacket.setCode(i);
        // The target id is set before setPayload because the cipher key comes from getOrCreateId,
        // which returns the meta name once one is set.
        pushPacket.setTargetId(baseCommand.getPacketId());
        pushPacket.parseId(baseCommand.getAccount());
        pushPacket.setAlias(baseCommand.getTo());
        pushPacket.setAction(DecryptString.decryptString("0dbc25df1491c37eb077e4592fc7ae6d"), null);
        try {
            // A non-empty secret ciphers the payload, selects version 2 and replaces the action
            // set above. An empty secret leaves the payload plain with version 3.
            pushPacket.setPayload(baseCommand.toLogString().getBytes(DecryptString.decryptString("bb05cdd36ffc0c44a732a1b2995ddc53")), str);
            if (TextUtils.isEmpty(str)) {
                pushPacket.setVersion((short) 3);
            } else {
                pushPacket.setVersion((short) 2);
                pushPacket.setAction(DecryptString.decryptString("233c8534de4bfbf881c0f2ff2a4eacfa"), null);
            }
        } catch (UnsupportedEncodingException e2) {
            Logger2.logDebugMessage(DecryptString.decryptString("b93cbec24f8ff2be6a05348de537830979ba098f139a2beab3e407d8455b710f") + e2.getMessage());
        }
        return pushPacket;
    }

    public void setTimestamp(long j) {
        this.meta.setTime(j);
    }

    public void parseId(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Expects a number, a first separator, the payload text, a second separator, then the
            // topic; the second separator is searched for from the first one onward.
            int indexOf = str.indexOf(DecryptString.decryptString("60226b02e5915bb32d5ac0700849bfdb"));
            try {
                long parseLong = Long.parseLong(str.substring(0, indexOf));
                int indexOf2 = str.indexOf(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382"), indexOf);
                String substring = str.substring(indexOf + 1, indexOf2);
                String substring2 = str.substring(indexOf2 + 1);
                // The setters run only after every parse step has succeeded, so a malformed
                // string, such as one missing a separator, is only logged and leaves meta
                // unchanged.
                this.meta.setTimestamp(parseLong);
                this.meta.setPayload(substring);
                this.meta.setTopic(substring2);
            } catch (Exception e) {
                Logger2.logDebugMessage(DecryptString.decryptString("500afbcd77ecdbe488ff751fb05fa2fa10562365a7b8d0b899a718fb56b0b4b2") + e.getMessage());
            }
        }
    }

    public String getOrCreateId() {
        String name = this.meta.getName();
        // One reserved name marks a packet as having no id, and null is returned for it.
        if (DecryptString.decryptString("aa9ff45a1fb263dfac9b095907fc69a5cd2574fa6a90388cabce98e41a382232").equals(name)) {
            return null;
        }
        if (this.meta.hasName()) {
            return name;
        }
        // The generated id is stored as the name, so later calls, including key derivation, see
        // the same id.
        String generateId = generateId();
        this.meta.setName(generateId);
        return generateId;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getIdString() {
        // Inverse of parseId. It returns null unless the meta has a message id (the timestamp).
        if (this.meta.hasTimestamp()) {
            return Long.toString(this.meta.getTimestamp()) + DecryptString.decryptString("60226b02e5915bb32d5ac0700849bfdb") + this.meta.getPayload() + DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382") + this.meta.getTopic();
        }
        return null;
    }

    public int getCode() {
        return this.meta.getType();
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getTarget() {
        return this.meta.getAlias();
    }

    ByteBuffer encode(ByteBuffer byteBuffer) {
        // A null buffer is replaced by one of exactly the encoded size; a supplied buffer must be
        // array-backed and have that much room.
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(getEncodedSize());
        }
        byteBuffer.putShort(this.version);
        byteBuffer.putShort((short) this.meta.getSerializedSize());
        byteBuffer.putInt(this.payload.length);
        int position = byteBuffer.position();
        // The meta goes straight into the backing array, which leaves the buffer position
        // unchanged, so the next line moves the position past the meta before the payload is
        // written.
        this.meta.toByteArray(byteBuffer.array(), byteBuffer.arrayOffset() + position, this.meta.getSerializedSize());
        ((Buffer) byteBuffer).position(position + this.meta.getSerializedSize());
        byteBuffer.put(this.payload);
        return byteBuffer;
    }

    public short getVersion() {
        return this.version;
    }

    public void setCode(int i) {
        this.meta.setType(i);
    }

    public void setId(long j) {
        this.meta.setTimestamp(j);
    }

    public void setFullId(long j, String str, String str2) {
        // Zero and empty arguments are skipped, so those parts of the id keep their previous
        // values.
        if (j != 0) {
            this.meta.setTimestamp(j);
        }
        if (!TextUtils.isEmpty(str)) {
            this.meta.setPayload(str);
        }
        if (!TextUtils.isEmpty(str2)) {
            this.meta.setTopic(str2);
        }
    }

    public void setTargetId(String str) {
        this.meta.setName(str);
    }

    public void setAction(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(DecryptString.decryptString("848face6381da1a303f22cff6cccc584e8064cafa8e2dea59a5418a465e554b5"));
        }
        this.meta.setAlias(str);
        // The description is always cleared first, so a call without str2 removes any old one.
        this.meta.clearDescription();
        if (!TextUtils.isEmpty(str2)) {
            this.meta.setDescription(str2);
        }
    }

    public void setVersion(short s) {
        this.version = s;
    }

    public void setPayload(byte[] bArr, String str) {
        if (!TextUtils.isEmpty(str)) {
            // Retry 1 records a ciphered payload and 0 a plain one, and encryptPayload reads this
            // back. Key derivation calls getOrCreateId, which may assign a new id.
            this.meta.setRetry(1);
            this.payload = com.xiaomi.push.service.Rc4Cipher.cipher(com.xiaomi.push.service.Rc4Cipher.deriveKey(str, getOrCreateId()), bArr);
            return;
        }
        this.meta.setRetry(0);
        this.payload = bArr;
    }

    public boolean isEncrypted() {
        PushMessage pushMessage = this.meta;
        return pushMessage.hasCount();
    }

    public byte[] encodeBody() {
        return PayloadTransformer.transform(this, this.payload);
    }

    public byte[] encryptPayload(String str) {
        // With retry 1, the stored payload goes through Rc4Cipher.cipher again with a key from the
        // given secret and the id. Retry 0 returns the payload as stored, and any other value is
        // logged and also returned as stored.
        if (this.meta.getRetry() == 1) {
            return PayloadTransformer.transform(this, com.xiaomi.push.service.Rc4Cipher.cipher(com.xiaomi.push.service.Rc4Cipher.deriveKey(str, getOrCreateId()), this.payload));
        } else if (this.meta.getRetry() == 0) {
            return PayloadTransformer.transform(this, this.payload);
        } else {
            Logger2.logDebugMessage(DecryptString.decryptString("fe9c1628651d15cb4f4649c20cf9ae7ecd2574fa6a90388cabce98e41a382232") + this.meta.getRetry());
            return PayloadTransformer.transform(this, this.payload);
        }
    }

    public int getType() {
        return this.meta.getCount();
    }

    public long getSequence() {
        return this.meta.getMsgId();
    }

    public String getRawHeader() {
        return this.meta.getDescription();
    }

    @Override
    public String toString() {
        // Printing calls getOrCreateId, which may assign a new id as a side effect; the id is
        // passed through LogMasker.mask.
        return DecryptString.decryptString("f3ac8f728402faf515bb64c5e0060158") + getCode() + DecryptString.decryptString("7bcf42b69ad2fc84ef791bf06cf8390a") + com.xiaomi.push.service.LogMasker.mask(getOrCreateId()) + DecryptString.decryptString("a54cb24ff5cf8f23b6361ac0cf5b85d7") + getTarget() + DecryptString.decryptString("9b71cf8f5583036efc9f9232e82a7767") + ((int) getVersion()) + DecryptString.decryptString("b1253401b4b945241eb7628841546e12") + getIdString() + DecryptString.decryptString("354c9a62fd33657ad6ec8049cfe6c683");
    }

    public void setSequence(long j) {
        this.meta.setMsgId(j);
    }

    public void setAlias(String str) {
        this.alias = str;
    }

    public boolean hasExtra() {
        return this.meta.hasExtra();
    }

    public int getEncodedSize() {
        // 8 is the fixed header: two shorts and an int. For example, meta 20 and payload 100 give
        // 128. computeSerializedSize() also refreshes the size that encode reuses.
        return this.meta.computeSerializedSize() + 8 + this.payload.length;
    }

    public long getMessageId() {
        return this.meta.getTimestamp();
    }

    public String getTopic() {
        return this.meta.getExtra();
    }
}
