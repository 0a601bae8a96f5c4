/*
 * Holds one boolean and three strings as a protocol-buffer style message. Each field has a
 * has-flag that its setter sets. writeTo and computeSerializedSize walk the same four fields in
 * field-number order and skip any field whose flag is false, so the computed size matches the
 * bytes written. A field set explicitly to false or "" is still sent. mergeFrom reads tags until
 * the end of input and routes each known tag to its setter, so parsed fields are flagged too.
 * getSerializedSize caches the first size it computes, and no setter clears that cache.
 */
package app.push;

import java.io.IOException;

public final class ConfigMessage extends ProtoMessage {
    /**
     * The has-flags tell a field set to its default apart from one never set; only flagged fields
     * go on the wire.
     */
    private boolean hasEnabled;
    private boolean hasExtra;
    private boolean hasName;
    private boolean hasToken;
    private boolean enabled = false;
    private String name = "";
    private String token = "";
    private String extra = "";
    /**
     * -1 marks the size as not yet computed; a real size is zero or more, so an empty message
     * caches 0.
     */
    private int cachedSize = -1;

    /**
     * Fields absent from the bytes keep their defaults and stay unflagged.
     */
    public static ConfigMessage parseFrom(byte[] from) {
        return (ConfigMessage) new ConfigMessage().mergeFrom(from);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and then reused. computeSerializedSize() refreshes it.
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public void writeTo(ProtoWriter protoWriter) throws IOException {
        if (hasEnabledFlag()) {
            protoWriter.writeBool(1, getEnabled());
        }
        if (hasName()) {
            protoWriter.writeString(2, getName());
        }
        if (hasToken()) {
            protoWriter.writeString(3, getToken());
        }
        if (hasExtra()) {
            protoWriter.writeString(4, getExtra());
        }
    }

    @Override
    public int computeSerializedSize() {
        int i = 0;
        if (hasEnabledFlag()) {
            // Plain assignment works here because field 1 is counted first and i is still 0.
            i = ProtoWriter.computeBoolSize(1, getEnabled()) + 0;
        }
        if (hasName()) {
            i += ProtoWriter.computeStringSize(2, getName());
        }
        if (hasToken()) {
            i += ProtoWriter.computeStringSize(3, getToken());
        }
        if (hasExtra()) {
            i += ProtoWriter.computeStringSize(4, getExtra());
        }
        this.cachedSize = i;
        return i;
    }

    public String getName() {
        return this.name;
    }

    public ConfigMessage setName(String str) {
        this.hasName = true;
        this.name = str;
        return this;
    }

    // Tags: 8 = field 1 (bool), 18/26/34 = fields 2-4 (length-delimited strings)
    @Override
    public ConfigMessage mergeFrom(ProtoReader protoReader) {
        while (true) {
            int readTag = protoReader.readTag();
            if (readTag == 0) {
                return this;
            }
            // Each tag is the field number times 8 plus the wire type; for example, field 3 as a
            // string is 3*8+2 = 26. A repeated field overwrites the earlier value, so the last one
            // read wins.
            if (readTag == 8) {
                setEnabled(protoReader.readBool());
            } else if (readTag == 18) {
                setName(protoReader.readString());
            } else if (readTag == 26) {
                setToken(protoReader.readString());
            } else if (readTag != 34) {
                // A false result from parseUnknownField ends parsing early and returns whatever
                // was merged so far.
                if (!parseUnknownField(protoReader, readTag)) {
                    return this;
                }
            } else {
                setExtra(protoReader.readString());
            }
        }
    }

    public ConfigMessage setEnabled(boolean z) {
        this.hasEnabled = true;
        this.enabled = z;
        return this;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public String getToken() {
        return this.token;
    }

    public ConfigMessage setToken(String str) {
        this.hasToken = true;
        this.token = str;
        return this;
    }

    public boolean hasEnabledFlag() {
        return this.hasEnabled;
    }

    public String getExtra() {
        return this.extra;
    }

    public ConfigMessage setExtra(String str) {
        this.hasExtra = true;
        this.extra = str;
        return this;
    }

    public boolean hasName() {
        return this.hasName;
    }

    public boolean hasToken() {
        return this.hasToken;
    }

    public boolean hasExtra() {
        return this.hasExtra;
    }
}
