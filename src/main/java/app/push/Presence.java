package app.push;

/**
 * A presence stanza from the server: its type, status text, priority (-128 to 128) and mode.
 */
public class Presence extends BaseCommand {
    public enum PresenceType {
        DEFAULT, available, unavailable
    }

    public enum PresenceMode {
        chat, available, away, xa, dnd
    }

    private final PresenceType type;
    private String status;
    private int priority;
    private PresenceMode mode;

    public Presence(PresenceType type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPriority(int priority) {
        if (priority < -128 || priority > 128) {
            throw new IllegalArgumentException("priority " + priority + " is out of -128..128");
        }
        this.priority = priority;
    }

    public void setMode(PresenceMode mode) {
        this.mode = mode;
    }

    @Override
    public String toLogString() {
        return "presence " + type + " " + getPacketId() + " status=" + status + " priority=" + priority + " mode=" + mode;
    }
}
