package app.push;

/**
 * The push client's record databases: each holds one table of records (a kind, the record's
 * bytes, the time it was stored); a database file above maxSize bytes is trimmed.
 */
public class DatabaseConfig {
    public static final String TABLE = "records";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, genre TEXT, data BLOB, time INTEGER)";
    public static long maxSize = 2L * 1024 * 1024;
}
