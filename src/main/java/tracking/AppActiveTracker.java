package tracking;

/** Keeps the notifications of advertisements, so that the app's activation can be traced to them. */
public interface AppActiveTracker {
    void track(String notifyId);
}
