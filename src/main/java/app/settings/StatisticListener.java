package app.settings;

/**
 * A listener that ConfigManager.setListener registers and unregisters.
 */
public interface StatisticListener {
    void register();

    void unRegister();
}
