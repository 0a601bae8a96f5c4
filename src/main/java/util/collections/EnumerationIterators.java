package util.collections;

import java.util.Enumeration;
import java.util.Iterator;

/** Kotlin's iterator over an Enumeration. */
public final class EnumerationIterators {
    private EnumerationIterators() {
    }

    public static Iterator iteratorOf(final Enumeration elements) {
        return kotlin.collections.CollectionsKt.iterator(elements);
    }
}
