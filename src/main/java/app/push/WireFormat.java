package app.push;

public final class WireFormat {
    static final int START_GROUP_TAG = makeTag(1, 3);
    static final int END_GROUP_TAG = makeTag(1, 4);
    static final int VARINT_TAG = makeTag(2, 0);
    static final int LENGTH_DELIMITED_TAG = makeTag(3, 2);

    static int getWireType(int tag) {
        return tag & 7;
    }

    static int makeTag(int fieldNumber, int wireType) {
        return fieldNumber << 3 | wireType;
    }

    public static int getFieldNumber(int tag) {
        return tag >>> 3;
    }
}
