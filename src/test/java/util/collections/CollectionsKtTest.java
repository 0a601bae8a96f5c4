package util.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import util.tuples.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class CollectionsKtTest {

    @Test
    public void shuffleListShufflesTheGivenList() {
        List<Integer> sorted = IntStream.range(0, 30).boxed().collect(Collectors.toList());
        List<Integer> list = new ArrayList<>(sorted);
        CollectionsKt.shuffleList(list);
        assertNotEquals(sorted, list);
        list.sort(null);
        assertEquals(sorted, list);
    }

    /** The mask forms take the default for each argument whose bit is set. */
    @Test
    public void maskFormsFillInDefaults() {
        assertEquals("1, 2, 3", CollectionsKt.joinToString(List.of(1, 2, 3), null, null, null, 0, null, null, 62, null));
        assertEquals("<1|2|...>", CollectionsKt.joinToString(List.of(1, 2, 3), "|", "<", ">", 2, "...", null, 64, null));
        assertEquals("[a-b]", CollectionsKt.joinTo(List.of("a", "b"), new StringBuilder("["), "-", null, "]", 0, null,
                e -> e.toString(), 104, null).toString());

        Object[] target = {0, 0, 0, 0};
        ArraysKt.copyInto(new Object[] {1, 2, 3}, target, 1, 9, 9, 24, null);
        assertArrayEquals(new Object[] {0, 1, 2, 3}, target);
        ArraysKt.fillRange(target, 5, 9, 2, 4, null);
        assertArrayEquals(new Object[] {5, 5, 2, 3}, target);
    }

    @Test
    public void mapsAreBuiltFromPairsWithTheFirstAsKey() {
        assertEquals(Map.of("a", 1, "b", 2), MapsKt.mapOfPairs(new Pair<>("a", 1), new Pair<>("b", 2)));
        assertEquals(Map.of("a", 2), MapsKt.toMapFromPairs(List.of(new Pair<>("a", 1), new Pair<>("a", 2))));
    }
}
