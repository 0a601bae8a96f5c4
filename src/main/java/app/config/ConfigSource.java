package app.config;

/**
 * A source of raw configuration values by path: Android resources or a JSON file.
 */
interface ConfigSource {
    /**
     * Returns the stored value for the path, or defaultValue when the source holds none.
     */
    String getValue(String path, String defaultValue);
}
