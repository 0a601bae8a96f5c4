package app.push;

import java.util.LinkedList;
import java.util.Map;

public class EventQueue implements EventSink {

    private LinkedList<LogEntry> entries = new LinkedList<LogEntry>();

    public static EventQueue getInstance() {
        return LogEntry.INSTANCE;
    }

    private void trim() {
        if (entries.size() > 100)
            entries.removeFirst();
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized LinkedList<LogEntry> drain() {
        LinkedList<LogEntry> importanList = this.entries;
        entries = new LinkedList<LogEntry>();
        return importanList;
    }

    public synchronized void enqueue(Object event) {
        entries.add(new LogEntry(0, event));
        trim();
    }

    /** A tracked event is kept as a MessageData of its key and values. */
    @Override
    public void track(String key, Map<String, Object> value) {
        enqueue(new MessageData(key, value));
    }

    @Override
    public void handle(Marker marker) {
        enqueue(marker);
    }

    public static class LogEntry {
        private static final EventQueue INSTANCE = new EventQueue();

        public String tag;
        public int type;
        public Object payload;

        LogEntry(int type, Object payload) {
            this.type = type;
            this.payload = payload;
        }
    }
}
