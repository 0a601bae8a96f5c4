/*
 * An abstract SQLite helper base whose subclasses must give the name of their store.
 */
package app.push;

import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    protected DatabaseHelper() {
        super(null, null, 0, null);
    }

    public abstract String getStoreName();
}
