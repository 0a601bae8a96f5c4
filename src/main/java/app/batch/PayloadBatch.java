package app.batch;

import app.payload.Payload;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One read from a store: the payloads and, at the same positions, the ids that remove takes.
 */
public class PayloadBatch {
    private final ArrayList<Payload> payloads;
    private final LinkedList<Long> eventIds;

    public PayloadBatch(ArrayList<Payload> payloads, LinkedList<Long> eventIds) {
        this.payloads = payloads;
        this.eventIds = eventIds;
    }

    public ArrayList<Payload> getPayloads() {
        return payloads;
    }

    public LinkedList<Long> getEventIds() {
        return eventIds;
    }
}
