package remote;

/**
 * The handle of a request in flight.
 */
public interface RequestHandle {
    /** Cancels the request; its listener then finishes with -204 unless it already finished. */
    boolean cancel();
}
