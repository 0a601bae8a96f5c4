package util.collections;

import java.util.List;

/**
 * Array helpers of the Kotlin standard library. The forms with a mask take Kotlin's default for
 * each argument whose bit is set (4 the destination offset or from index, 8 the next one, 16 the
 * end index) and ignore their last argument.
 */
public final class ArraysJvm {
    private ArraysJvm() {
    }

    public static List asList(final Object[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }

    public static Object[] copyInto(Object[] source, Object[] destination, int destOffset,
            int startIndex, int endIndex, int mask, Object unused) {
        return kotlin.collections.ArraysKt.copyInto(source, destination,
                (mask & 4) != 0 ? 0 : destOffset,
                (mask & 8) != 0 ? 0 : startIndex,
                (mask & 16) != 0 ? source.length : endIndex);
    }

    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        kotlin.collections.ArraysKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fillRange(Object[] array, Object element, int from, int to, int mask, Object unused) {
        fill(array, element, (mask & 4) != 0 ? 0 : from, (mask & 8) != 0 ? array.length : to);
    }
}
