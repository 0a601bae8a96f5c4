/*
 * Shared contract of MemoryStore and SqliteEventStore: add, count, batch-fetch and remove payloads
 * by id.
 */
package store;

import app.batch.PayloadBatch;
import app.payload.Payload;

public interface Store {

    void add(Payload request);

    boolean isReady();

    boolean remove(long index);

    long size();

    PayloadBatch getEntries();
}
