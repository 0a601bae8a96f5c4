/*
 * Static null and argument checks that throw NullPointerException or IllegalArgumentException,
 * optionally with a message, and return the checked reference so a call can be used inline.
 */
package app.support;

public final class Preconditions {
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }

    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * String.valueOf turns a null errorMessage into the text "null" instead of failing.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
