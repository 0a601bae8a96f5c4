/*
 * Keeps host resolution entries in a local SQLite database through SQLiteOpenHelper, using three
 * tables: one for host rows and two for address rows that carry the id of their host row. saveHost
 * first removes any stored entry for the same carrier and host, then inserts the host row and its
 * addresses in one transaction and writes the new ids back into the records. findHost and
 * listHosts read host rows and rebuild both address lists with separate queries keyed by the host
 * id. deleteHost looks an entry up and deletes its host row and then each address row. The
 * package-visible methods serialize on one static LOCK, and the private helpers are reached only
 * from inside them.
 */
package com.alibaba.sdk.android.httpdns.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.List;

class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance in the process shares it; Java monitors are reentrant, which lets
     * saveHost call deleteHost and deleteHost call findHost while the lock is already held.
     */
    private static final Object LOCK = new Object();

    DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; an existing database stored at a lower
        // version is handed to onUpgrade.
        super(context, DecryptString.decryptString("4219b63d6599f0807a0f020258a2168e1ecf31fd8ac46ac46bdfe13cfece42e3"), null, 1);
    }

    /**
     * Takes the caller's open database so the insert joins saveHost's transaction; no id value is
     * put, so the row id comes from the database. insert itself returns -1 on an SQLite error, and
     * any exception thrown here yields 0 instead.
     */
    private long insertIpv4Record(SQLiteDatabase db, IpRecord record) {
        ContentValues values = new ContentValues();
        values.put(DecryptString.decryptString("b127e5337c775f6ae0e57ca98d9a5b23"), record.hostId);
        values.put(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b"), record.ip);
        values.put(DecryptString.decryptString("a4db713a23eaeb0d0e814a4a6b22c564"), record.ttl);

        try {
            return db.insert(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b"), null, values);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns every row of the table written by insertIpv4Record whose selection matches hostId,
     * mapped back to IpRecord; on an empty result or an exception the list holds the rows read so
     * far, possibly none. Opens and closes its own database handle.
     */
    private List<IpRecord> queryIpv4ByHostId(long hostId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        List<IpRecord> records = new ArrayList<IpRecord>();

        try {
            db = this.getWritableDatabase();
            // The selection has one placeholder, bound to hostId as text.
            cursor = db.query(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b"), null, DecryptString.decryptString("15974308eb009bf603f11bc1d6410f8b"),
                    new String[]{String.valueOf(hostId)}, null, null, null);
            // A null or empty cursor ends here; the finally block still closes the cursor and the
            // database.
            if (cursor == null || cursor.getCount() <= 0) {
                return records;
            }
            // The count check above guarantees a first row, so the do-while reads it before
            // moveToNext is ever tested.
            cursor.moveToFirst();
            do {
                IpRecord record = new IpRecord();
                // Read with getInt, so the value is limited to the int range before it is widened
                // into the long field.
                record.id = cursor.getInt(cursor.getColumnIndex(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
                record.hostId = cursor.getInt(cursor.getColumnIndex(DecryptString.decryptString("b127e5337c775f6ae0e57ca98d9a5b23")));
                record.ip = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b")));
                record.ttl = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("a4db713a23eaeb0d0e814a4a6b22c564")));
                records.add(record);
            } while (cursor.moveToNext());
        } catch (Exception e) {
        } finally {
            // Runs on the early return and after a swallowed exception alike.
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return records;
    }

    /**
     * Queries by the host row's id, so the record must already carry the id read from the
     * database.
     */
    private List<IpRecord> queryIpv4Records(HostRecord record) {
        return queryIpv4ByHostId(record.id);
    }

    /**
     * Deletes from the table saveHost inserts host rows into, matching the selection against id;
     * any error is swallowed, so a failed delete is silent.
     */
    private void deleteHostById(long id) {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            db.delete(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), DecryptString.decryptString("1c8791b3a997865ef57eeef3cbc99667"), new String[]{String.valueOf(id)});
        } catch (Exception ex) {
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    private void deleteIpv4Record(IpRecord record) {
        deleteIpv4ById(record.id);
    }

    /**
     * Same as insertIpv4Record but writes into the table used by queryIpv6ByHostId and
     * deleteIpv6ById; the three column keys are identical.
     */
    private long insertIpv6Record(SQLiteDatabase db, IpRecord record) {
        ContentValues values = new ContentValues();
        values.put(DecryptString.decryptString("b127e5337c775f6ae0e57ca98d9a5b23"), record.hostId);
        values.put(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b"), record.ip);
        values.put(DecryptString.decryptString("a4db713a23eaeb0d0e814a4a6b22c564"), record.ttl);

        try {
            return db.insert(DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"), null, values);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Mirror of queryIpv4ByHostId over the other address table, with the same selection, column
     * mapping and handling of empty results and errors.
     */
    private List<IpRecord> queryIpv6ByHostId(long hostId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        List<IpRecord> records = new ArrayList<IpRecord>();

        try {
            db = this.getWritableDatabase();
            cursor = db.query(DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"), null, DecryptString.decryptString("15974308eb009bf603f11bc1d6410f8b"),
                    new String[]{String.valueOf(hostId)}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return records;
            }
            cursor.moveToFirst();
            do {
                IpRecord record = new IpRecord();
                record.id = cursor.getInt(cursor.getColumnIndex(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
                record.hostId = cursor.getInt(cursor.getColumnIndex(DecryptString.decryptString("b127e5337c775f6ae0e57ca98d9a5b23")));
                record.ip = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b")));
                record.ttl = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("a4db713a23eaeb0d0e814a4a6b22c564")));
                records.add(record);
            } while (cursor.moveToNext());
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return records;
    }

    private List<IpRecord> queryIpv6Records(HostRecord record) {
        return queryIpv6ByHostId(record.id);
    }

    /**
     * Deletes one address row by its own id, not by hostId; deleteHostById and deleteIpv6ById use
     * the same selection string.
     */
    private void deleteIpv4ById(long id) {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            db.delete(DecryptString.decryptString("bd9f443d191ec98ad8b376134a87814b"), DecryptString.decryptString("1c8791b3a997865ef57eeef3cbc99667"), new String[]{String.valueOf(id)});
        } catch (Exception ex) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void deleteIpv6Record(IpRecord record) {
        deleteIpv6ById(record.id);
    }

    /**
     * Same as deleteIpv4ById against the table written by insertIpv6Record.
     */
    private void deleteIpv6ById(long id) {
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
            db.delete(DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"), DecryptString.decryptString("1c8791b3a997865ef57eeef3cbc99667"), new String[]{String.valueOf(id)});
        } catch (Exception ex) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void removeHost(HostRecord record) {
        deleteHostById(record.id);
    }

    /**
     * Returns the new host row id and updates the record and each IpRecord in place with their ids
     * and hostId. If anything throws, 0 is returned and, with the transaction never marked
     * successful, endTransaction rolls back every insert; the earlier delete runs before and
     * outside that transaction, so it stays done either way.
     */
    long saveHost(HostRecord record) {
        synchronized (LOCK) {
            // Argument order here is carrier then host, the reverse of findHost's (host, carrier).
            deleteHost(record.carrier, record.host);
            SQLiteDatabase db = null;
            ContentValues values = new ContentValues();
            long result = 0;

            try {
                db = this.getWritableDatabase();
                db.beginTransaction();
                values.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), record.host);
                values.put(DecryptString.decryptString("8e23fd63e1a8dfe2aab06da9ff475323"), record.carrier);
                // Written through DateUtils.formatTime; findHost and listHosts read this column
                // back through DateUtils.parseTime.
                values.put(DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"), DateUtils.formatTime(record.clientIp));
                values.put(DecryptString.decryptString("87a779dfe8f91956a55ad9c9328b0760"), record.cname);
                values.put(DecryptString.decryptString("3bd032047745fc8b7838535f0f597206"), record.extra);
                // insert reports an SQLite error as -1 rather than throwing, and that value then
                // becomes both the return value and the hostId given to every address row below.
                result = db.insert(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), null, values);
                record.id = result;
                if (record.ipv4Records != null) {
                    for (IpRecord r : record.ipv4Records) {
                        r.hostId = result;
                        // Shares db, so each insert runs inside the open transaction; its result
                        // is written back as the IpRecord's id.
                        r.id = insertIpv4Record(db, r);
                    }
                }

                if (record.ipv6Records != null) {
                    for (IpRecord r : record.ipv6Records) {
                        r.hostId = result;
                        r.id = insertIpv6Record(db, r);
                    }
                }
                // Reached only if no insert threw; without this call endTransaction rolls the
                // whole batch back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = 0;
            } finally {
                if (db != null) {
                    // endTransaction commits or rolls back according to setTransactionSuccessful
                    // and has to run before close.
                    db.endTransaction();
                    db.close();
                }

            }
            return result;
        }
    }

    /**
     * Returns the first host row matching host and carrier, with both address lists loaded, or
     * null when nothing matches or the query fails before the record is created.
     */
    HostRecord findHost(String host, String carrier) {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            HostRecord record = null;

            try {
                db = this.getReadableDatabase();
                // Two placeholders, bound in order to host and carrier; only the first matching
                // row is read.
                cursor = db.query(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), null, DecryptString.decryptString("13b497abc9fd39c3667eed22a3dd1092"), new String[]{host, carrier}, null, null, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    return null;
                }
                cursor.moveToFirst();
                record = new HostRecord();
                record.id = cursor.getInt(cursor.getColumnIndex(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
                record.host = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f")));
                record.carrier = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("8e23fd63e1a8dfe2aab06da9ff475323")));
                record.clientIp = DateUtils.parseTime(cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"))));
                // Both helpers build their result as an ArrayList, which is why the casts hold;
                // they query by record.id, so it must be set first, as it is above.
                record.ipv4Records = (ArrayList) queryIpv4Records(record);
                record.ipv6Records = (ArrayList) queryIpv6Records(record);
                record.cname = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("87a779dfe8f91956a55ad9c9328b0760")));
                record.extra = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("3bd032047745fc8b7838535f0f597206")));
            } catch (Exception e) {
                // a record that failed while being read is still returned as far as it was filled
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }
            return record;
        }
    }

    /**
     * Reads every host row in the order the query returns them and loads each one's address lists
     * as findHost does; on an empty table or an exception the list holds the entries read so far.
     */
    List<HostRecord> listHosts() {
        synchronized (LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;

            ArrayList<HostRecord> records = new ArrayList<HostRecord>();

            try {
                db = this.getReadableDatabase();
                cursor = db.query(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), null, null, null, null, null, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    return records;
                }
                cursor.moveToFirst();
                do {
                    HostRecord record = new HostRecord();
                    record.id = cursor.getInt(cursor.getColumnIndex(DecryptString.decryptString("e3fd995e7ebd335829db469645c75409")));
                    record.host = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f")));
                    record.carrier = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("8e23fd63e1a8dfe2aab06da9ff475323")));
                    record.clientIp = DateUtils.parseTime(cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c"))));
                    record.ipv4Records = (ArrayList) queryIpv4Records(record);
                    record.ipv6Records = (ArrayList) queryIpv6Records(record);
                    record.cname = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("87a779dfe8f91956a55ad9c9328b0760")));
                    record.extra = cursor.getString(cursor.getColumnIndex(DecryptString.decryptString("3bd032047745fc8b7838535f0f597206")));
                    records.add(record);
                } while (cursor.moveToNext());
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            }

            return records;
        }
    }

    /**
     * Does nothing when findHost returns null; otherwise deletes the host row and then each
     * address row by its own id. Each delete opens and closes its own handle, so the removals are
     * separate steps rather than one atomic change.
     */
    void deleteHost(String carrier, String host) {
        synchronized (LOCK) {
            HostRecord record = findHost(host, carrier);
            if (record != null) {
                removeHost(record);

                if (record.ipv4Records != null) {
                    for (IpRecord r : record.ipv4Records) {
                        deleteIpv4Record(r);
                    }
                }
                if (record.ipv6Records != null) {
                    for (IpRecord r : record.ipv6Records) {
                        deleteIpv6Record(r);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(DecryptString.decryptString("59987a31416725f6073e31ae40af7c67bd1dca6262e3d4ae18bbd999e401598f99c23313259f6a190c70b5ad5c70811dd09645475fe09ef934a685c2f6c86d9760ccfef89e704b326889a23bf912de1df1ed8d486d6d61c90b486572aeb478458bc50f46b11139592b5cc01a63f8691b"));
            db.execSQL(DecryptString.decryptString("51ee52b3499dfdc52aa86a0649d05d063a189550974bed9a220c4fb353ec546d4edf1c2f81acda86150b240ddac4612e6b9c3d5ae4e517a3b5b2427c1b10d5992c50ab2fcd8a67734858e76aad11fa9f"));
            db.execSQL(DecryptString.decryptString("3d7dcc9a2e60d49f1035217b059a637283df35fe0a058c84e9950b59eb94be9e1afc0ccd4a9f25a3b471436865305415f9406081ce9510b8ff55f0bece09902c4c8cf838ee91eece275a4ea94adc1bd7"));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            try {
                db.beginTransaction();
                db.execSQL(DecryptString.decryptString("47bb88c03bfd70725d9934747ae58ad24805edea3b0ce6690b91fb789701e79e"));
                db.execSQL(DecryptString.decryptString("47bb88c03bfd70725d9934747ae58ad2d9089d9ce253c6aa00fdb9f1e86e3352"));
                db.execSQL(DecryptString.decryptString("47bb88c03bfd70725d9934747ae58ad2967e3f02e9f2e8492473102989bd07db"));
                db.setTransactionSuccessful();
                // The transaction is ended before onCreate, so onCreate's statements run outside
                // it.
                db.endTransaction();
                onCreate(db);
            } catch (Exception ignored) {
            }
        }
    }
}
