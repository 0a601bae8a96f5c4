/*
 * Static facade over ArraysJvm and ArraysKtBase: each method passes its arguments through
 * unchanged and returns the delegate's result. Range checks, exceptions and the handling of empty
 * arrays therefore all come from the delegates.
 */
package util.collections;

import java.util.List;

public final class ArraysKt extends ArraysKtBase {
    public static List asList(final Object[] array) {
        return ArraysJvm.asList(array);
    }

    /**
     * All seven arguments, including the trailing int and Object, are forwarded as given; their
     * meaning lies in ArraysJvm.copyInto.
     */
    public static Object[] copyInto(
        final Object[] source,
        final Object[] destination,
        final int destOffset,
        final int startIndex,
        final int endIndex,
        final int overrideLengthCheck,
        final Object additionalCheckForBuildersAndProgressions
    ) {
        return ArraysJvm.copyInto(source, destination, destOffset, startIndex, endIndex, overrideLengthCheck, additionalCheckForBuildersAndProgressions);
    }

    public static void fill(
        final Object[] array,
        final Object element,
        final int fromIndex,
        final int toIndex
    ) {
        ArraysJvm.fill(array, element, fromIndex, toIndex);
    }

    /**
     * Passes a separate length alongside from and to; any check against it is left to
     * ArraysJvm.fillRange.
     */
    public static void fillRange(
        final Object[] range,
        final Object element,
        final int from,
        final int to,
        final int length,
        final Object additionalCheckForBuildersAndProgressions)
    {
        ArraysJvm.fillRange(range, element, from, to, length, additionalCheckForBuildersAndProgressions);
    }

    /**
     * Behaviour on an empty array is whatever ArraysKtBase.firstElement does.
     */
    public static Object firstElement(final Object[] array) {
        return ArraysKtBase.firstElement(array);
    }

    public static char firstChar(final char[] array) {
        return ArraysKtBase.firstChar(array);
    }

    public static Object lastElement(final Object[] array) {
        return ArraysKtBase.lastElement(array);
    }
}
