package app.push;

/**
 * The record cache's database name (under the app's databases).
 */
public class CacheSettings {
    public static final String defaultName = "push_records.db";
}
