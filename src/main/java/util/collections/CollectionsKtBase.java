package util.collections;

import util.functions.Transform;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Collection helpers of the Kotlin standard library that CollectionsKt forwards to. The join
 * forms with a mask take Kotlin's default for each argument whose bit is set and ignore their
 * last argument.
 */
public class CollectionsKtBase {
    public static Set toSet(final Iterable iterable) {
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }

    public static Object firstItem(final List list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    public static Object lastItem(final List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    /** Mask bits: 4 separator, 8 prefix, 16 postfix, 32 limit, 64 truncated, 128 transform. */
    public static Appendable joinTo(Iterable elements, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Transform transform, int mask, Object unused) {
        return kotlin.collections.CollectionsKt.joinTo(elements, buffer,
                (mask & 4) != 0 ? ", " : separator,
                (mask & 8) != 0 ? "" : prefix,
                (mask & 16) != 0 ? "" : postfix,
                (mask & 32) != 0 ? -1 : limit,
                (mask & 64) != 0 ? "..." : truncated,
                (mask & 128) != 0 ? null : transform);
    }

    /** Mask bits: 2 separator, 4 prefix, 8 postfix, 16 limit, 32 truncated, 64 transform. */
    public static String joinToString(Iterable elements, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Transform transform, int mask, Object unused) {
        return joinTo(elements, new StringBuilder(), separator, prefix, postfix, limit, truncated,
                transform, mask << 1, unused).toString();
    }

    public static Comparable maxItem(final Iterable elements) {
        return kotlin.collections.CollectionsKt.<Comparable>maxOrNull((Iterable<Comparable>) elements);
    }

    public static Object minItem(final Iterable elements) {
        return kotlin.collections.CollectionsKt.<Comparable>minOrNull((Iterable<Comparable>) elements);
    }

    public static byte[] toByteArray(final Collection collection) {
        return kotlin.collections.CollectionsKt.toByteArray(collection);
    }

    public static int[] toIntArray(final Collection collection) {
        return kotlin.collections.CollectionsKt.toIntArray(collection);
    }

    public static List toListCopy(final Iterable elements) {
        return kotlin.collections.CollectionsKt.toList(elements);
    }
}
