/*
 * Stores payloads in a SQLite table, with each payload's params map written as a Java-serialized
 * blob. The table, column and SQL texts come from decoded strings. A process-wide SqliteHelper
 * supplies the database, which open fetches once in write-ahead logging mode. Every query and
 * write first checks isOpen and quietly returns an empty or failing result when the database is
 * unavailable. getEntries returns up to maxEntries rows in the order set by queryLatest.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.batch.PayloadBatch;
import app.payload.MapPayload;
import app.payload.Payload;
import app.support.Logger2;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SqliteEventStore implements Store {

    private static final String TAG = DecryptString.decryptString("12625e4f3c4b8c5b50f586d09205e564");

    /**
     * Row limit that getEntries passes to queryLatest for each batch.
     */
    private final int maxEntries;

    /**
     * Stays null if open fails, and isOpen then reports false.
     */
    private SQLiteDatabase database;

    /**
     * The order matters: query reads index 0 as a long id, index 1 as the params blob and index 2
     * as a string.
     */
    private final String[] columns = {
            DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"),
            DecryptString.decryptString("1697bf73030fb116b8a3503f1e6ea0fb"),
            DecryptString.decryptString("f8dd33e4e6bceb7a239ccdace9ff4fb1"),
    };

    /**
     * Not updated while the database is closed. insert then returns the previous row id, or -1
     * before any insert. SQLiteDatabase.insert also yields -1 on failure.
     */
    private long lastRowId = -1;

    private final SqliteHelper helper;

    public SqliteEventStore(
            Context context,
            int maxEntries) {

        // The helper is a singleton, so only the name given on the first call in the process takes
        // effect.
        helper = SqliteHelper.getInstance(context, resolveDatabaseName(context));

        open();

        this.maxEntries = maxEntries;
    }

    /**
     * Invokes a static method, found by reflection, that takes a Context. Any failure is logged
     * and treated like an empty result. A non-empty result is joined to the fixed base name with a
     * separator. Otherwise the base name is used alone.
     */
    private String resolveDatabaseName(Context context) {
        String result = null;
        try {
            Class<?> clazz = Class.forName(DecryptString.decryptString("dd69d8fe5bf627039d17e7c8a14aa8e30f7994a3219016e8d2544608e1b796ea3622ea525b740e181f6c551c223e03ba"));
            Method m = clazz.getDeclaredMethod(DecryptString.decryptString("3c2e7d47114158fcf0069f83fba63adbffb3a5d628d01068879dfc99acb3b7c7"), Context.class);
            result = (String) m.invoke(null, context);
        } catch (Exception e) {
            DebugLogger.e(TAG, DecryptString.decryptString("3c2e7d47114158fcf0069f83fba63adb7c54e34f96386733b37aef9d89b46279") + e.getMessage());
        }
        if (TextUtils.isEmpty(result)) {
            return DecryptString.decryptString("8563db1e852ed7b943d842ce5e9b37f9");
        }
        return result + DecryptString.decryptString("c365eb78c1ab999c14c3c3a83500f0f6") + DecryptString.decryptString("8563db1e852ed7b943d842ce5e9b37f9");
    }

    /**
     * Returns null if reading fails. A stored object that is not a HashMap fails the cast, and
     * that is not caught here.
     */
    public static Map<String, String> deserialize(byte[] bytes) {
        HashMap<String, String> result = null;

        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = (HashMap<String, String>) objectInputStream.readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] serialize(Map<String, String> source) {

        byte[] result = null;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(source);
            // The object stream must be closed before toByteArray so its buffered bytes reach the
            // array.
            objectOutputStream.close();
            byteArrayOutputStream.close();

            result = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    @Override
    public void add(Payload request) {
        insert(request);
    }

    @Override
    public boolean isReady() {
        return isOpen();
    }

    @Override
    public boolean remove(long index) {
        // Starting at -1 makes a closed database report false.
        int removed = -1;

        if (isOpen()) {
            // The index is concatenated into the where text. delete returns the number of rows
            // removed, and only exactly one counts as success.
            removed = database.delete(DecryptString.decryptString("1eb98c7bb1778b3ccdb904d9f8b9016b"), DecryptString.decryptString("18291ce1db8608778977afd5716f9947") + index, null);
        }

        Logger2.debug(TAG, DecryptString.decryptString("fd82ef21b60153396180f14708bf05345f161c8ad32ccae040d85c5794bc0d2c") + index);

        return removed == 1;
    }

    @Override
    public long size() {
        // Counts every row in the table, and reports 0 when the database is not open.
        return isOpen() ? DatabaseUtils.queryNumEntries(database, DecryptString.decryptString("1eb98c7bb1778b3ccdb904d9f8b9016b")) : 0;
    }

    public List<Map<String, Object>> queryLatest(
            int count) {

        // No selection, so every row qualifies. The count is appended to the ordering text passed
        // to query.
        return query(null, DecryptString.decryptString("d1fedc1c3881c15e23d70fbba859e5d4") + count);
    }

    @SuppressWarnings("unchecked")
    @Override
    public PayloadBatch getEntries() {


        LinkedList<Long> requestsIds = new LinkedList<>();
        ArrayList<Payload> requests = new ArrayList<>();

        List<Map<String, Object>> queryData = queryLatest(maxEntries);

        for (Map<String, Object> queryRow : queryData) {
            MapPayload mapRequest = new MapPayload();
            // Works only because query stores the deserialized params map under this same key.
            mapRequest.putAllParams((Map<String, String>) queryRow.get(DecryptString.decryptString("1697bf73030fb116b8a3503f1e6ea0fb")));

            // The cast matches query, which boxes the id read from column 0 as a Long.
            requestsIds.add((Long) queryRow.get(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
            requests.add(mapRequest);
        }

        return new PayloadBatch(requests, requestsIds);
    }

    public List<Map<String, Object>> query(
            String selection,
            String order) {

        List<Map<String, Object>> result = new ArrayList<>();

        if (isOpen()) {
            Cursor cursor = database.query(
                    DecryptString.decryptString("1eb98c7bb1778b3ccdb904d9f8b9016b"),
                    columns,
                    selection,
                    null,
                    null,
                    null,
                    order);

            // On an empty result moveToFirst leaves the cursor past the end, so the loop never
            // runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Four slots are enough for the three entries each row map holds.
                Map<String, Object> row = new HashMap<>(4);

                Long id = cursor.getLong(0);
                row.put(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409"), id);

                Map<String, String> params = deserialize(cursor.getBlob(1));
                row.put(DecryptString.decryptString("1697bf73030fb116b8a3503f1e6ea0fb"), params);

                String text = cursor.getString(2);
                row.put(DecryptString.decryptString("f8dd33e4e6bceb7a239ccdace9ff4fb1"), text);

                cursor.moveToNext();

                result.add(row);
            }

            cursor.close();
        }

        return result;
    }

    public long insert(Payload payload) {

        if (isOpen()) {

            byte[] data = serialize(payload.getParams());

            ContentValues values = new ContentValues(2);

            // Only the blob is set. The row id comes back from insert and is what getEntries later
            // returns as the entry's id.
            values.put(DecryptString.decryptString("1697bf73030fb116b8a3503f1e6ea0fb"), data);

            lastRowId = database.insert(DecryptString.decryptString("1eb98c7bb1778b3ccdb904d9f8b9016b"), null, values);
        }

        Logger2.debug(TAG, DecryptString.decryptString("7ee93c25d99b0c0870f5293ebd23edd0750960411823a93880e04d875f1f3401") + lastRowId);

        return lastRowId;
    }

    public boolean isOpen() {
        return (database != null) && database.isOpen();
    }

    public void open() {
        // Repeated calls do nothing once open. A failure is only logged, so isReady stays false.
        if (!isOpen()) {
            try {
                database = helper.getWritableDatabase();

                database.enableWriteAheadLogging();
            } catch (Exception ex) {
                Logger2.error(TAG, DecryptString.decryptString("e98c17506690c943d68ff6e2f8a5157172be21647e25c77b794f2ea0c0b62ed2") + ex.getMessage());
            }
        }
    }
}
