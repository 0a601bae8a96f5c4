/*
 * Read-only access to date-time fields as int or long, their valid ranges, support checks, and
 * queries.
 */
package temporal;

public interface TemporalAccessor {

   int getInt(TemporalField field);

   ValueRange range(TemporalField field);

   boolean isSupported(TemporalField field);

   long getLong(TemporalField field);

   <R> R query(TemporalQuery<R> query);
}
