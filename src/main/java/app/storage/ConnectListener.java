package app.storage;

/**
 * The work a ConnectTask runs once the push client is connected.
 */
public interface ConnectListener {
    void execute();
}
