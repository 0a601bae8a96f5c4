package app.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs operations on the push client's record databases one at a time on its own thread, each in
 * a transaction (DatabaseTransactionTask). An operation may name the next one, which is queued
 * after it, whether or not it succeeded.
 */
public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();


    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        // As in TaskQueue, the latest caller's context is the one the operations open with.
        instance.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return instance;
    }

    public void submit(DbOperation operation) {
        operation.context = context;
        executor.execute(new DatabaseTransactionTask(operation, context));
    }

    /**
     * One operation on the database named (or at the path given) by db; the table is made when
     * the database is new.
     */
    public abstract static class DbOperation {
        protected final String db;
        Context context;
        SQLiteOpenHelper helper;
        private DbOperation next;

        protected DbOperation(String db) {
            this.db = db;
        }

        SQLiteDatabase getDatabase() {
            helper = new SQLiteOpenHelper(context, db, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase database) {
                    database.execSQL(DatabaseConfig.CREATE_TABLE);
                }

                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                }
            };
            return helper.getWritableDatabase();
        }

        public abstract void execute(Context context, SQLiteDatabase database);

        public void next(DbOperation operation) {
            this.next = operation;
        }

        void dispatch(Context context) {
            if (next != null) {
                DatabaseManager.getInstance(context).submit(next);
            }
        }

        public Object getResult() {
            return null;
        }
    }

    /** Deletes the records that match where; the result is how many went. */
    public static class DeleteOperation extends DbOperation {
        final String where;
        final String[] args;
        private int deleted;

        public DeleteOperation(String db, String where, String[] args) {
            super(db);
            this.where = where;
            this.args = args;
        }

        @Override
        public void execute(Context context, SQLiteDatabase database) {
            deleted = database.delete(DatabaseConfig.TABLE, where, args);
        }

        @Override
        public Object getResult() {
            return deleted;
        }
    }

    /** Queries the records; each row is read by readRow and the rows handed to onQueryComplete. */
    public abstract static class QueryOperation<T> extends DbOperation {
        final String[] columns;
        final String selection;
        final String[] selectionArgs;
        final String groupBy;
        final String having;
        final String orderBy;
        final int limit;

        public QueryOperation(String db, List<String> columns, String selection, String[] selectionArgs,
                              String groupBy, String having, String orderBy, int limit) {
            super(db);
            this.columns = columns == null ? null : columns.toArray(new String[0]);
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.groupBy = groupBy;
            this.having = having;
            this.orderBy = orderBy;
            this.limit = limit;
        }

        @Override
        public void execute(Context context, SQLiteDatabase database) {
            List<T> rows = new ArrayList<>();
            Cursor cursor = database.query(DatabaseConfig.TABLE, columns, selection, selectionArgs, groupBy, having,
                    orderBy, limit > 0 ? String.valueOf(limit) : null);
            try {
                while (cursor.moveToNext()) {
                    rows.add(readRow(context, cursor));
                }
            } finally {
                cursor.close();
            }
            onQueryComplete(context, rows);
        }

        public abstract T readRow(Context context, Cursor cursor);

        public abstract void onQueryComplete(Context context, List<T> rows);
    }
}
