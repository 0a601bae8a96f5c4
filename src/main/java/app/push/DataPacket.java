package app.push;

/**
 * A message as the notification flags see it: the package it is for (category) and its
 * PushMessage5 with the extras.
 */
public class DataPacket {
    public String category;
    private PushMessage5 extra;

    public DataPacket(String category, PushMessage5 extra) {
        this.category = category;
        this.extra = extra;
    }

    public PushMessage5 getExtra() {
        return extra;
    }
}
