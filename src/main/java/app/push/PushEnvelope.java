/*
 * Hand-written protobuf message with three optional fields: name and description strings, and a
 * nested PushMessageProto. Each field has a flag recording whether it was set, and writeTo and the
 * size methods include only fields whose flag is true. mergeFrom reads tags until end of input or
 * an unparsable field. The serialized size is cached after its first computation.
 */
package app.push;

import java.io.IOException;

public final class PushEnvelope extends ProtoMessage {
	  /**
	   * Relies on the inherited byte-array mergeFrom returning this same instance, which is why
	   * the cast to PushEnvelope works.
	   */
	  public static PushEnvelope parseFrom(byte[] buffer) {
	      return (PushEnvelope) new PushEnvelope().mergeFrom(buffer);
	    }

    // optional string name = 1 [default = ""];
    private String name = "";
    public boolean hasName() { return nameSet; }
    private boolean nameSet;
    public String getName() { return name; }
    public PushEnvelope setName(String value) { nameSet = true;
      name = value;  return this; }

    // optional string description = 2 [default = ""];
    private String description = "";
    public boolean hasDescription() { return descriptionSet; }
    private boolean descriptionSet;
    public String getDescription() { return description; }
    public PushEnvelope setDescription(String value) { descriptionSet = true;
      description = value;  return this; }

    // optional .PushMessageProto extra = 3;
    private PushMessageProto extra = null;
    public boolean hasExtra() { return extraSet; }
    private boolean extraSet;
    public PushMessageProto getExtra() { return extra; }
    /**
     * Calling getClass on the value throws NullPointerException for null, so a null extra is
     * rejected before any state changes.
     */
    public PushEnvelope setExtra(PushMessageProto value) { value.getClass();
      extraSet = true;
      extra = value;  return this; }

    @Override
    public PushEnvelope mergeFrom(final ProtoReader input) {
      while (true) {
        // Protobuf tags combine the field number and wire type: (field << 3) | 2. That gives 10,
        // 18 and 26 for the length-delimited fields 1, 2 and 3. Tag 0 means end of input.
        final int tag = input.readTag();
        switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped by the superclass. If it reports it cannot continue,
          // parsing stops and the fields read so far are kept.
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          setName(input.readString());
          break;
        }
        case 18: {
          setDescription(input.readString());
          break;
        }
        case 26: {
          // A fresh sub-message is filled each time, so a repeated field 3 replaces the earlier
          // extra instead of merging into it.
          final PushMessageProto subBuilder = new PushMessageProto();
          input.readMessage(subBuilder);
          setExtra(subBuilder);
          break;
        }
        }
      }
    }

    @Override
    public void writeTo(final ProtoWriter output) throws IOException {
      if (hasName()) {
        output.writeString(1, getName());
      }
      if (hasDescription()) {
        output.writeString(2, getDescription());
      }
      if (hasExtra()) {
        output.writeMessage(3, getExtra());
      }
    }

    /**
     * -1 means not yet computed. Setters do not reset it, so the size stays as first computed
     * unless computeSerializedSize runs again.
     */
    private int cachedSize = -1;

    @Override
    public int getSerializedSize() {
      if (cachedSize < 0) {
        computeSerializedSize();
      }
      return cachedSize;
    }

    @Override
    public int computeSerializedSize() {
      int size = 0;
      if (hasName()) {
        size += ProtoWriter.computeStringSize(1, getName());
      }
      if (hasDescription()) {
        size += ProtoWriter.computeStringSize(2, getDescription());
      }
      if (hasExtra()) {
        size += ProtoWriter.computeMessageSize(3, getExtra());
      }
      // Refreshes the cache that getSerializedSize returns.
      cachedSize = size;
      return size;
    }

  }
