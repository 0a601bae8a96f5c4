/*
 * Holds a type byte string and an optional nested PushMessageProto, and converts them to and from
 * the protobuf wire format through ProtoWriter and ProtoReader. parseFrom fills a new instance
 * with mergeFrom, which sets fields through the setters so the presence flags follow what was
 * read. writeTo and computeSerializedSize check the same flags in the same field order.
 */
package app.push;

import com.google.protobuf.ByteString;

import java.io.IOException;

/**
 * Two optional fields: 1, the type, written as bytes; and 2, a nested PushMessageProto. Presence is
 * tracked by flags, not values, so setting DEFAULT still writes field 1.
 */
public final class PayloadMessage extends ProtoMessage {
    private boolean typeSet;
    private ByteString type;
    private boolean subMessageSet;
    private PushMessageProto subMessage;
    /**
     * -1 means not yet computed. getSerializedSize fills it on first use, and later calls return
     * the stored value.
     */
    private int cachedSize;

    public PayloadMessage() {
        super();
        this.type = ByteString.EMPTY;
        this.subMessage = null;
        this.cachedSize = -1;
    }

    public static PayloadMessage parseFrom(byte[] data) {
        return (PayloadMessage) new PayloadMessage().mergeFrom(data);
    }

    @Override
    public int getSerializedSize() {
        if(this.cachedSize < 0) {
            this.computeSerializedSize();
        }

        return this.cachedSize;
    }

    @Override
    public void writeTo(ProtoWriter output) throws IOException {
        if(this.hasType()) {
            output.writeBytes(1, this.getType());
        }

        if(this.hasSubMessage()) {
            output.writeMessage(2, this.getSubMessage());
        }
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if(this.hasType()) {
            // An unset field adds nothing, so a message with neither field present has size 0.
            size = 0 + ProtoWriter.computeBytesSize(1, this.getType());
        }

        if(this.hasSubMessage()) {
            size += ProtoWriter.computeMessageSize(2, this.getSubMessage());
        }

        this.cachedSize = size;
        return size;
    }

    public ByteString getType() {
        return this.type;
    }

    public PushMessageProto getSubMessage() {
        return this.subMessage;
    }

    public PayloadMessage setType(ByteString value) {
        this.typeSet = true;
        this.type = value;
        return this;
    }

    @Override
    public PayloadMessage mergeFrom(ProtoReader input) {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                // Tag 0 stops parsing and returns the message. Tags 10 and 18 are field numbers 1
                // and 2 shifted left by three and combined with wire type 2, the length-delimited
                // type: 1*8+2 and 2*8+2.
                case 0: {
                    return this;
                }
                case 10: {
                    this.setType(input.readBytes());
                    continue;
                }
                case 18: {
                    PushMessageProto options = new PushMessageProto();
                    input.readMessage(options);
                    this.setSubMessage(options);
                    continue;
                }
            }

            // Any other tag goes to parseUnknownField. A false return stops parsing and keeps what
            // was read so far.
            if(!this.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public PayloadMessage setSubMessage(PushMessageProto value) {
        if(value == null) {
            throw new NullPointerException();
        }

        this.subMessageSet = true;
        this.subMessage = value;
        return this;
    }

    public boolean hasType() {
        return this.typeSet;
    }

    public boolean hasSubMessage() {
        return this.subMessageSet;
    }
}
