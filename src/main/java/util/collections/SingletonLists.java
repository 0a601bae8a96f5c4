package util.collections;

import java.util.List;

/** Kotlin's one-element list. */
public final class SingletonLists {
    private SingletonLists() {
    }

    public static List singletonList(final Object item) {
        return kotlin.collections.CollectionsKt.listOf(item);
    }
}
