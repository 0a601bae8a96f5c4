package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Trims a record database to its newest records: all but the last keep rows are deleted.
 */
public class ScaledPayloadRequest extends DatabaseManager.DbOperation {
    final int keep;
    private int deleted;

    ScaledPayloadRequest(String db, int keep) {
        super(db);
        this.keep = keep;
    }

    public static ScaledPayloadRequest create(Context context, String db, int keep) {
        return new ScaledPayloadRequest(db, keep);
    }

    @Override
    public void execute(Context context, SQLiteDatabase database) {
        deleted = database.delete(DatabaseConfig.TABLE, "_id NOT IN (SELECT _id FROM " + DatabaseConfig.TABLE
                + " ORDER BY _id DESC LIMIT ?)", new String[]{String.valueOf(keep)});
    }

    @Override
    public Object getResult() {
        return deleted;
    }
}
