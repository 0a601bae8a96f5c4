/*
 * Holds one SQLiteOpenHelper for the whole process at schema version 1. The first caller's
 * database name fixes which file is used. onCreate runs one decoded statement on a new database.
 * onUpgrade runs another decoded statement and then repeats onCreate.
 */
package store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.support.Logger2;

import com.decryptstringmanager.DecryptString;

public class SqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = SqliteHelper.class.getName();

    private static SqliteHelper instance = null;

    private SqliteHelper(Context context, String databaseName)
    {
        // Version 1 means onUpgrade runs only against a database that recorded a different
        // version.
        super(context, databaseName, null, 1);
    }

    public static SqliteHelper getInstance(Context context, String databaseName)
    {
        // The first call wins, and later calls get the same instance whatever name they pass. The
        // application context keeps the singleton from holding a shorter-lived context.
        if(instance == null)
            instance = new SqliteHelper(context.getApplicationContext(), databaseName);

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DecryptString.decryptString("8992963da9a6bc561c7ee94be25c926aa8f72957c3167da3a78fc8cd6c8ba97376dcdf38521c9208ec25d49f3cc17dea4644b5d003044ebbe45389dfa065dd81e4bafc53555ddd96bb79d444b3a246acb2c986ef0729e35eec388d221a57318107d3bb367226951375a40d26084331dc88f36098b2e642902f95c934b68886fe"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger2. debug(TAG, DecryptString.decryptString("fd59a6e831b16021acdba73e4188e99d77d1480777cc747aa468d2b0207dd18dcd2574fa6a90388cabce98e41a382232") + oldVersion + DecryptString.decryptString("e48558e12211432c0dfe521d81a885a0") + newVersion + DecryptString.decryptString("42d6f52e1107f66141646fd371462264bfc0d2df10533a674d03110907ad86d7"));

        db.execSQL(DecryptString.decryptString("47bb88c03bfd70725d9934747ae58ad294081e3bd305091ee158b987aa9794ba"));
        // Ending with onCreate gives an upgraded database the same schema statement that a fresh
        // one gets.
        onCreate(db);
    }
}
