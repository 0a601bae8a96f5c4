package app.push;

/**
 * The two id sources; PushConstants2 keeps their numbers as text.
 */
public enum IdSource {
    PRIMARY(1),
    SECONDARY(2);

    private final int value;

    IdSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
