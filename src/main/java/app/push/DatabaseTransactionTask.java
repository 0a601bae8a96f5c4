/*
 * Runs a DbOperation inside a single SQLite transaction and then dispatches the operation whatever
 * the outcome. It gets the database, begins the transaction, executes and marks success. The
 * finally block ends the transaction, closes the operation's helper and calls dispatch.
 */
package app.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.log.Logger2;

class DatabaseTransactionTask implements Runnable {
    final DatabaseManager.DbOperation transactionHolder;
    final Context context;

    DatabaseTransactionTask(DatabaseManager.DbOperation operation, Context context) {
        this.transactionHolder = operation;
        this.context = context;
    }

    @Override
    public void run() {
        SQLiteDatabase db = null;
        try {
            db = this.transactionHolder.getDatabase();
            if (db != null && db.isOpen()) {
                db.beginTransaction();
                this.transactionHolder.execute(context, db);
                // If execute throws, this line is skipped, so endTransaction rolls the changes
                // back instead of committing them.
                db.setTransactionSuccessful();
            }
        } catch (Exception ee) {
            Logger2.logThrowable(ee);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
                if (transactionHolder.helper != null) {
                    transactionHolder.helper.close();
                }
            } catch (Exception e2) {
                Logger2.logThrowable(e2);
            }
            // dispatch sits outside the inner try, so it runs even when the database was
            // unavailable or the work failed. An exception thrown by dispatch itself propagates
            // out of run.
            transactionHolder.dispatch(this.context);
        }

    }
}
