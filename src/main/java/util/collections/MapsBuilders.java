package util.collections;

import util.tuples.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Kotlin's map builders, taking util.tuples.Pair entries (first is the key). */
public final class MapsBuilders {
    private MapsBuilders() {
    }

    private static kotlin.Pair<Object, Object> toKotlin(Pair pair) {
        return new kotlin.Pair<>(pair.getFirst(), pair.getSecond());
    }

    public static Map mapOfPairs(final Pair... pairs) {
        kotlin.Pair[] entries = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            entries[i] = toKotlin(pairs[i]);
        }
        return kotlin.collections.MapsKt.mapOf(entries);
    }

    public static Map toMapFromPairs(final Iterable iterable) {
        List<kotlin.Pair<Object, Object>> entries = new ArrayList<>();
        for (Object pair : iterable) {
            entries.add(toKotlin((Pair) pair));
        }
        return kotlin.collections.MapsKt.toMap(entries);
    }

    public static Map toMapCopy(final Map map) {
        return kotlin.collections.MapsKt.toMap(map);
    }
}
