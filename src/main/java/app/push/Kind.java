package app.push;

/**
 * The i32 kind of a PushMessage4. No constant is named anywhere in the code, so none is defined:
 * fromValue answers null for every value, as it does for any value it does not know.
 */
public enum Kind {
    ;

    private final int value;

    Kind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Kind fromValue(int value) {
        for (Kind kind : values()) {
            if (kind.value == value) {
                return kind;
            }
        }
        return null;
    }
}
