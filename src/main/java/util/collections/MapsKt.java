/*
 * Static facade forwarding each call unchanged to MapsJvm or MapsBuilders. It adds no checks, and
 * results on empty or duplicate input come from those helpers.
 */
package util.collections;

import util.tuples.Pair;

import java.util.Map;

public final class MapsKt extends MapsKtBase {
    public static int mapCapacity(final int expectedSize) {
        return MapsJvm.mapCapacity(expectedSize);
    }

    /**
     * Varargs, so an array of Pair is spread before reaching MapsBuilders.
     */
    public static Map mapOfPairs(final Pair... pairs) {
        return MapsBuilders.mapOfPairs(pairs);
    }

    public static Map toMapFromPairs(final Iterable iterable) {
        return MapsBuilders.toMapFromPairs(iterable);
    }

    public static Map toMapCopy(final Map map) {
        return MapsBuilders.toMapCopy(map);
    }
}
