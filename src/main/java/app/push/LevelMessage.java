package app.push;

import com.google.protobuf.ByteString;

import java.io.IOException;

public final class LevelMessage extends ProtoMessage {
  private boolean levelSet;
  private ByteString level = ByteString.EMPTY;

  /**
   * -1 means not yet computed. getSerializedSize then caches the result of computeSerializedSize.
   */
  private int serializedSize = -1;

  public static LevelMessage parseFrom(byte[] data) {
    return (LevelMessage) new LevelMessage().mergeFrom(data);
  }

  @Override
  public int getSerializedSize() {
    if (serializedSize < 0) {
      computeSerializedSize();
    }
    return serializedSize;
  }

  @Override
  public void writeTo(ProtoWriter output)
      throws IOException {
    if (hasLevel()) {
      output.writeBytes(1, getLevel());
    }
  }

  @Override
  public int computeSerializedSize() {
    int size = 0;
    if (hasLevel()) {
      size += ProtoWriter.computeBytesSize(1, getLevel());
    }
    serializedSize = size;
    return size;
  }

  public ByteString getLevel() {
    return level;
  }

  public LevelMessage setLevel(ByteString value) {
    // Presence is tracked apart from the value, so even an empty ByteString is written as field 1.
    levelSet = true;
    level = value;
    return this;
  }

  @Override
  public LevelMessage mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of input.
        case 0:
          return this;
        default: {
          // Unknown fields are skipped. If skipping fails, parsing stops and returns what was read
          // so far.
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2 = 10.
        case 10: {
          setLevel(input.readBytes());
          break;
        }
      }
    }
  }

  public boolean hasLevel() {
    return levelSet;
  }
}
