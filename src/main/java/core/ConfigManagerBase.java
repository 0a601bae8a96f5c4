package core;

/**
 * What ConfigManager.getInstance hands out: the app's configuration read by path.
 */
public abstract class ConfigManagerBase {
    /**
     * Returns the value at path, or null when the configuration holds none.
     */
    public abstract String getString(String path);
}
