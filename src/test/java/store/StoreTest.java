package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.batch.PayloadBatch;
import app.payload.MapPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String KEY = "64c0b6276fefaa07e90fbd254e905b3b";

    private static MapPayload payload(String value) {
        MapPayload payload = new MapPayload();
        payload.putParam(KEY, value);
        return payload;
    }

    @Test
    public void memoryStoreHandsOutTheOldestEntriesUpToCapacityAndRemovesById() {
        MemoryStore store = new MemoryStore(2);
        MapPayload first = payload("a");
        store.add(first);
        store.add(payload("b"));
        store.add(payload("c"));
        first.putParam(KEY, "changed");

        PayloadBatch batch = store.getEntries();
        assertEquals(List.of(0L, 1L), batch.getEventIds());
        assertEquals("a", batch.getPayloads().get(0).getParams().get(KEY));
        assertEquals("b", batch.getPayloads().get(1).getParams().get(KEY));

        assertTrue(store.remove(0));
        assertFalse(store.remove(0));
        assertEquals(2, store.size());
        assertEquals(List.of(1L, 2L), store.getEntries().getEventIds());
    }

    /** The table's SQL is a hidden string, so the database never opens. */
    @Test
    public void sqliteStoreWithHiddenSchemaIsNeverReadyAndHoldsNothing() {
        SqliteEventStore store = new SqliteEventStore(RuntimeEnvironment.getApplication(), 10);
        store.add(payload("a"));
        assertFalse(store.isReady());
        assertEquals(-1, store.insert(payload("b")));
        assertEquals(0, store.size());
        assertTrue(store.getEntries().getPayloads().isEmpty());
        assertFalse(store.remove(0));
    }
}
