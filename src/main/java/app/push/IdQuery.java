package app.push;

import android.content.Context;
import android.database.Cursor;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.List;

/**
 * Yields one long, read from column 0 of the first returned row.
 */
public class IdQuery extends DatabaseManager.QueryOperation<Long> {
  /**
   * Stays 0 until a query returns at least one row.
   */
  private long rowId = 0L;
  private String rawQuery;

  public IdQuery(String table, List<String> columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, int limit, String rawQuery) {
    super(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    this.rawQuery = rawQuery;
  }

  public static IdQuery createForAccount(String table) {
    ArrayList columns = new ArrayList();
    columns.add(DecryptString.decryptString("76d4ae036b198f3ee5d9451a6d4b4cd7"));
    String query = DecryptString.decryptString("4a0197fe5ea4fc5eee8a55a4909d9606ee0118793a13369709a6d25f8b6a4038");
    // No selection, grouping or ordering, and limit 0; the raw query text is stored separately.
    return new IdQuery(table, columns, (String)null, (String[])null, (String)null, (String)null, (String)null, 0, query);
  }

  @Override
  public Object getResult() {
    return Long.valueOf(this.rowId);
  }

  @Override
  public void onQueryComplete(Context context, List<Long> results) {
    // A null context or a null or empty result keeps the previous rowId.
    if(context != null && results != null && results.size() > 0) {
      this.rowId = ((Long)results.get(0)).longValue();
    }

  }

  @Override
  public Long readRow(Context context, Cursor cursor) {
    return Long.valueOf(cursor.getLong(0));
  }
}
