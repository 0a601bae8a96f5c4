package util.collections;

import java.util.Collections;
import java.util.List;

/** List helpers of the Kotlin standard library that CollectionsKt forwards to. */
public final class ListBuilders {
    private ListBuilders() {
    }

    public static List emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static int lastIndex(final List list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    public static List listOfElements(final Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static List listOfNotNull(final Object... elements) {
        return kotlin.collections.CollectionsKt.listOfNotNull(elements);
    }

    public static List reversedList(final List list) {
        return kotlin.collections.CollectionsKt.reversed(list);
    }

    /** Kotlin's MutableList.shuffle() is inline and hands the list to Collections.shuffle. */
    public static void shuffleList(final List list) {
        Collections.shuffle(list);
    }
}
