package app.push;

/**
 * The i32 type of a PushPayload (field 20). No constant is named anywhere in the code, so none is defined:
 * findByValue answers null for every value, as it does for any value it does not know.
 */
public enum PushEnumType {
    ;

    private final int value;

    PushEnumType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushEnumType findByValue(int value) {
        for (PushEnumType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
