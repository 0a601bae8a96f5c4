package message;

/** How often a command was called since the start of its one-second window. */
public class CallRecord {
    private long time;
    private int count;

    public CallRecord(long time, int count) {
        this.time = time;
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
