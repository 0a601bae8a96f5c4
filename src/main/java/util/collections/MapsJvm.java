package util.collections;

/** Kotlin's hash map capacity for an expected number of entries. */
public final class MapsJvm {
    private MapsJvm() {
    }

    public static int mapCapacity(final int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
