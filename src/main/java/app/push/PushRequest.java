/*
 * Holds six optional string fields of a push request and converts them to and from protobuf wire
 * format through ProtoReader and ProtoWriter. Each setter raises a has-flag. writeTo and
 * computeSerializedSize only handle fields whose flag is set. mergeFrom reads tags until it stops,
 * calling the setters along the way. getSerializedSize reuses the size last stored by
 * computeSerializedSize.
 */
package app.push;

import java.io.IOException;

/**
 * Hand-written message in protobuf wire format: every field is an optional string, and field
 * numbers 1 to 6 stay fixed between mergeFrom, writeTo and computeSerializedSize.
 */
public final class PushRequest extends ProtoMessage {

    /**
     * Each field defaults to "" with its flag false, so a getter cannot tell unset from
     * set-to-empty; only the has-method can.
     */
    private String title = "";
    private boolean hasTitle;
    private String description = "";
    private boolean hasDescription;
    private String category = "";
    private boolean hasCategory;
    private String targetId = "";
    private boolean hasTargetId;
    private String extra = "";
    private boolean hasExtra;
    private String signature = "";
    private boolean hasSignature;

    /**
     * -1 means no size has been computed yet; setters never touch it, and only
     * computeSerializedSize updates it.
     */
    private int cachedSize = -1;

    @Override
    public PushRequest mergeFrom(ProtoReader input) {
        while (true) {
            // Each tag is field number times 8 plus wire type 2 (length-delimited): field 1 gives
            // 10 and field 4 gives 4*8+2=34, up to 50 for field 6; the loop stops on tag 0.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10:
                // The setters overwrite the current values, so fields absent from the input keep
                // their earlier values, and a field seen twice keeps the last one.
                setTitle(input.readString());
                break;
            case 18:
                setDescription(input.readString());
                break;
            case 26:
                setCategory(input.readString());
                break;
            case 34:
                setTargetId(input.readString());
                break;
            case 42:
                setExtra(input.readString());
                break;
            case 50:
                setSignature(input.readString());
                break;
            default:
                // Other tags go to parseUnknownField; a false result stops parsing and returns
                // whatever was read so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
                break;
            }
        }
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Setting marks the field present even when the value is "", so an empty string is still
     * written with its tag and a zero length.
     */
    public PushRequest setTitle(String value) {
        this.hasTitle = true;
        this.title = value;
        return this;
    }

    public boolean hasTitle() {
        return this.hasTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public PushRequest setDescription(String value) {
        this.hasDescription = true;
        this.description = value;
        return this;
    }

    public boolean hasDescription() {
        return this.hasDescription;
    }

    public String getCategory() {
        return this.category;
    }

    public PushRequest setCategory(String value) {
        this.hasCategory = true;
        this.category = value;
        return this;
    }

    public boolean hasCategory() {
        return this.hasCategory;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public PushRequest setTargetId(String value) {
        this.hasTargetId = true;
        this.targetId = value;
        return this;
    }

    public boolean hasTargetId() {
        return this.hasTargetId;
    }

    public String getExtra() {
        return this.extra;
    }

    public PushRequest setExtra(String value) {
        this.hasExtra = true;
        this.extra = value;
        return this;
    }

    public boolean hasExtra() {
        return this.hasExtra;
    }

    public String getSignature() {
        return this.signature;
    }

    public PushRequest setSignature(String value) {
        this.hasSignature = true;
        this.signature = value;
        return this;
    }

    public boolean hasSignature() {
        return this.hasSignature;
    }

    @Override
    public void writeTo(ProtoWriter output) throws IOException {
        // Fields are written in ascending field-number order; computeSerializedSize must check the same
        // flags or the sizes will not match.
        if (hasTitle()) {
            output.writeString(1, getTitle());
        }
        if (hasDescription()) {
            output.writeString(2, getDescription());
        }
        if (hasCategory()) {
            output.writeString(3, getCategory());
        }
        if (hasTargetId()) {
            output.writeString(4, getTargetId());
        }
        if (hasExtra()) {
            output.writeString(5, getExtra());
        }
        if (hasSignature()) {
            output.writeString(6, getSignature());
        }
    }

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (hasTitle()) {
            // Each term counts tag, length prefix and string bytes; for example, field 1 set to
            // "ab" adds 1 + 1 + 2 = 4 bytes.
            size += ProtoWriter.computeStringSize(1, getTitle());
        }
        if (hasDescription()) {
            size += ProtoWriter.computeStringSize(2, getDescription());
        }
        if (hasCategory()) {
            size += ProtoWriter.computeStringSize(3, getCategory());
        }
        if (hasTargetId()) {
            size += ProtoWriter.computeStringSize(4, getTargetId());
        }
        if (hasExtra()) {
            size += ProtoWriter.computeStringSize(5, getExtra());
        }
        if (hasSignature()) {
            size += ProtoWriter.computeStringSize(6, getSignature());
        }
        this.cachedSize = size;
        return size;
    }

    @Override
    public int getSerializedSize() {
        // The size is computed at most once while cachedSize is negative; after that the stored
        // value is returned as is, even if a setter has run since.
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }
    
}
