/*
 * Process-wide singleton that holds one PushHandler reference set and read by callers.
 */
package app.push;

public class SettingsManager {
    private PushHandler config;
    private static volatile SettingsManager instance;

    /**
     * Double-checked locking: the volatile field makes the second null check inside the lock see
     * an instance created by another thread.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(PushHandler config) {
        this.config = config;
    }

    public PushHandler getConfig() {
        return this.config;
    }
}
