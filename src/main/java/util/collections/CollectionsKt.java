/*
 * Static facade over several helper classes: CollectionsKtBase, SingletonLists, ListBuilders,
 * IterableCounts, EnumerationIterators and CollectionAdders. Every method forwards its arguments
 * unchanged and returns the delegate's result, so behaviour on empty, null or duplicate input is
 * defined there. All signatures use raw types, so callers get no compile-time element typing and
 * must cast results themselves.
 */
package util.collections;

import util.functions.Transform;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CollectionsKt extends CollectionsKtBase {
    public static Set toSet(final Iterable iterable) {
        return CollectionsKtBase.toSet(iterable);
    }

    /**
     * Delegates to SingletonLists rather than ListBuilders, unlike the other list factories here.
     */
    public static List singletonList(final Object item) {
        return SingletonLists.singletonList(item);
    }

    /**
     * Delegates to ListBuilders along with the other list factories, lastIndex, reversal and
     * shuffling.
     */
    public static List emptyList() {
        return ListBuilders.emptyList();
    }

    public static int lastIndex(final List list) {
        return ListBuilders.lastIndex(list);
    }

    /**
     * Takes varargs, so a single array argument is spread into its elements before reaching
     * ListBuilders.
     */
    public static List listOfElements(final Object... elements) {
        return ListBuilders.listOfElements(elements);
    }

    /**
     * Any filtering of null elements is done by ListBuilders.listOfNotNull, not here.
     */
    public static List listOfNotNull(final Object... elements) {
        return ListBuilders.listOfNotNull(elements);
    }

    public static List reversedList(final List list) {
        return ListBuilders.reversedList(list);
    }

    /**
     * Returns nothing, so any change is made to the given list itself.
     */
    public static void shuffleList(final List list) {
        ListBuilders.shuffleList(list);
    }

    /**
     * Both arguments go straight to IterableCounts.countOf; this facade does not validate the int.
     */
    public static int countOf(
        final Iterable iterable,
        final int firstIndex) {
        return IterableCounts.countOf(iterable, firstIndex);
    }

    public static Iterator iteratorOf(final Enumeration elements) {
        return EnumerationIterators.iteratorOf(elements);
    }

    /**
     * The boolean comes from CollectionAdders and reports whatever that helper returns.
     */
    public static boolean addAllFrom(
        final Collection collection,
        final Iterable elements) {
        return CollectionAdders.addAllFrom(collection, elements);
    }

    public static Object firstItem(final List list) {
        return CollectionsKtBase.firstItem(list);
    }

    public static Object lastItem(final List list) {
        return CollectionsKtBase.lastItem(list);
    }

    /**
     * Returns the Appendable that CollectionsKtBase.joinTo returns; every formatting option,
     * including the int mask and trailing Object, is forwarded as given.
     */
    public static Appendable joinTo(
        final Iterable elements,
        final Appendable buffer,
        final CharSequence separator,
        final CharSequence prefix,
        final CharSequence postfix,
        final int limit,
        final CharSequence truncated,
        final Transform transform,
        final int mask,
        final Object additionalCheckForBuildersAndProgressions
    ) {
        return CollectionsKtBase.joinTo(elements, buffer, separator, prefix, postfix, limit, truncated, transform, mask, additionalCheckForBuildersAndProgressions);
    }

    /**
     * Same options as joinTo except the buffer, forwarded as given to
     * CollectionsKtBase.joinToString.
     */
    public static String joinToString(
        final Iterable elements,
        final CharSequence separator,
        final CharSequence prefix,
        final CharSequence postfix,
        final int limit,
        final CharSequence truncated,
        final Transform transform,
        final int mask,
        final Object additionalCheckForBuildersAndProgressions
    ) {
        return CollectionsKtBase.joinToString(elements, separator, prefix, postfix, limit, truncated, transform, mask, additionalCheckForBuildersAndProgressions);
    }

    /**
     * The result is typed Comparable, while minItem below returns Object, so callers cast the two
     * differently.
     */
    public static Comparable maxItem(final Iterable elements) {
        return CollectionsKtBase.maxItem(elements);
    }

    public static Object minItem(final Iterable elements) {
        return CollectionsKtBase.minItem(elements);
    }

    /**
     * Conversion of each element to a byte is done by CollectionsKtBase.toByteArray.
     */
    public static byte[] toByteArray(final Collection collection) {
        return CollectionsKtBase.toByteArray(collection);
    }

    public static int[] toIntArray(final Collection collection) {
        return CollectionsKtBase.toIntArray(collection);
    }

    public static List toListCopy(final Iterable elements) {
        return CollectionsKtBase.toListCopy(elements);
    }
}
