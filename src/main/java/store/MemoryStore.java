/*
 * Keeps payloads in memory as serialized byte arrays, stored under ids from a counter. The ids
 * list records insertion order, and the map holds the bytes for each id. getEntries rebuilds
 * MapPayloads for at most capacity of the oldest ids. Serialization reuses the static helpers of
 * SqliteEventStore, so both stores encode params the same way.
 */
package store;

import app.batch.PayloadBatch;
import app.payload.MapPayload;
import app.payload.Payload;
import app.support.Logger2;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class MemoryStore implements Store {

    private final int capacity;

    /**
     * Ids start at 0 and are never reused, even after removal.
     */
    private final AtomicLong idGenerator = new AtomicLong(0);

    private final Map<Long, byte[]> payloads = new ConcurrentHashMap<>();

    /**
     * Order of this list is insertion order. getEntries reads it front to back, so older entries
     * come first.
     */
    private final List<Long> ids = new CopyOnWriteArrayList<>();

    public MemoryStore(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void add(Payload payload) {
        insert(payload);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean remove(long payloadIndex) {
        // With a long argument Java boxes to Long and picks List.remove(Object), so this removes
        // the id by value, not by position. If the id is absent, the && short-circuits and the map
        // is left untouched.
        return ids.remove(payloadIndex) && (payloads.remove(payloadIndex) != null);
    }

    @Override
    public long size() {
        return ids.size();
    }

    public long insert(Payload payload) {

        byte[] data = SqliteEventStore.serialize(payload.getParams());
        long id = idGenerator.getAndIncrement();

        ids.add(id);
        payloads.put(id, data);

        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PayloadBatch getEntries() {

        LinkedList<Long> requestsIds = new LinkedList<>();
        ArrayList<Payload> requests = new ArrayList<>();

        // Caps the batch at capacity. With 7 stored ids and a capacity of 5, ids at positions 0 to
        // 4 are returned.
        int size = (int) size();
        if (size > capacity) {
            size = capacity;
        }

        for (int i = 0; i < size; i++) {

            Long id = ids.get(i);
            if (id != null) {
                MapPayload mapRequest = new MapPayload();
                mapRequest.putAllParams((Map<String, String>) SqliteEventStore.deserialize(payloads.get(id)));

                Logger2.info(DecryptString.decryptString("93d36cfc46d09a3c86dbb421fab9c3d8"), DecryptString.decryptString("b6739bb2788d157cef19f708b0c2dcca") + id + DecryptString.decryptString("5e5b8a35239923164cfb9f379d9b4dfd") + mapRequest);

                requestsIds.add(id);
                requests.add(mapRequest);
            }
        }


        return new PayloadBatch(requests, requestsIds);
    }
}
