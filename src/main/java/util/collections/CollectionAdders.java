package util.collections;

import java.util.Collection;

/** Kotlin's addAll from any iterable. */
public final class CollectionAdders {
    private CollectionAdders() {
    }

    public static boolean addAllFrom(final Collection collection, final Iterable elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}
