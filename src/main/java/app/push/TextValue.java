/*
 * Immutable holder for one string, which defaults to "".
 */
package app.push;

public final class TextValue {
    public final String value;

    public TextValue() {
        this("");
    }

    public TextValue(String value) {
        this.value = value;
    }
}
