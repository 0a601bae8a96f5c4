package util.collections;

/**
 * Array helpers of the Kotlin standard library that ArraysKt forwards to.
 */
public class ArraysKtBase {
    public static Object firstElement(final Object[] array) {
        return kotlin.collections.ArraysKt.first(array);
    }

    public static char firstChar(final char[] array) {
        return kotlin.collections.ArraysKt.first(array);
    }

    public static Object lastElement(final Object[] array) {
        return kotlin.collections.ArraysKt.last(array);
    }
}
