package util.collections;

/** Kotlin's size of an iterable: the size of a collection, else the given default. */
public final class IterableCounts {
    private IterableCounts() {
    }

    public static int countOf(final Iterable iterable, final int defaultCount) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultCount);
    }
}
