package app.push;

/**
 * The name of a stream error element a server sent.
 */
public class LabeledValue {
    private final String name;

    public LabeledValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
