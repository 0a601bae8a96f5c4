package app.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores a record (a Book) in a record database until it is uploaded: its genre, its bytes in the
 * binary protocol and the time.
 */
public class UploadRecord extends DatabaseManager.DbOperation {
    final Book book;
    private long rowId = -1;

    UploadRecord(String db, Book book) {
        super(db);
        this.book = book;
    }

    public static UploadRecord createRecord(Context context, String db, Book book) {
        return new UploadRecord(db, book);
    }

    @Override
    public void execute(Context context, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("genre", book.getGenre());
        try {
            values.put("data", new MessageSerializer(new WriterOptions()).serialize(book));
        } catch (PushProtocolException e) {
            throw new IllegalStateException(e);
        }
        values.put("time", System.currentTimeMillis());
        rowId = database.insert(DatabaseConfig.TABLE, null, values);
    }

    @Override
    public Object getResult() {
        return rowId;
    }
}
