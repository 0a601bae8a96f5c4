package time;

import temporal.DateTimeField;
import temporal.DateTimeUnit;
import temporal.Temporal;
import temporal.TemporalAdjuster;
import temporal.TemporalException;
import temporal.TemporalField;
import temporal.TemporalQueries;
import temporal.TemporalQuery;
import temporal.TemporalUnit;
import temporal.ValueRange;

import java.time.LocalDate;

/**
 * A date without a time or zone, kept as a java.time LocalDate. It has the date fields
 * DAY_OF_WEEK and EPOCH_DAY and moves by DAYS; DayOfWeekAdjusters adjust it.
 */
public final class CalendarDate implements Temporal {
   private final LocalDate date;

   private CalendarDate(LocalDate date) {
      this.date = date;
   }

   public static CalendarDate ofEpochDay(long epochDay) {
      return new CalendarDate(LocalDate.ofEpochDay(epochDay));
   }

   private static DateTimeField supported(TemporalField field) {
      if (field instanceof DateTimeField && field.isDateBased()) {
         return (DateTimeField) field;
      }
      throw new TemporalException("Unsupported field: " + field);
   }

   private static DateTimeUnit supported(TemporalUnit unit) {
      if (unit instanceof DateTimeUnit) {
         return (DateTimeUnit) unit;
      }
      throw new TemporalException("Unsupported unit: " + unit);
   }

   @Override
   public boolean isSupported(TemporalField field) {
      return field instanceof DateTimeField && field.isDateBased();
   }

   @Override
   public long getLong(TemporalField field) {
      return date.getLong(supported(field).chronoField());
   }

   @Override
   public int getInt(TemporalField field) {
      return range(field).checkValidIntValue(getLong(field), field);
   }

   @Override
   public ValueRange range(TemporalField field) {
      return supported(field).range();
   }

   /**
    * Answers the queries that would otherwise ask this date again; the rest read its fields.
    */
   @SuppressWarnings("unchecked")
   @Override
   public <R> R query(TemporalQuery<R> query) {
      if (query == TemporalQueries.precision()) {
         return (R) DateTimeUnit.DAYS;
      }
      if (query == TemporalQueries.zoneId() || query == TemporalQueries.chronology()) {
         return null;
      }
      return query.queryFrom(this);
   }

   @Override
   public CalendarDate withField(TemporalField field, long newValue) {
      return new CalendarDate(date.with(supported(field).chronoField(), newValue));
   }

   @Override
   public Temporal withAdjuster(TemporalAdjuster adjuster) {
      return adjuster.adjustInto(this);
   }

   @Override
   public CalendarDate plus(long amount, TemporalUnit unit) {
      return new CalendarDate(date.plus(amount, supported(unit).chronoUnit()));
   }

   @Override
   public CalendarDate minus(long amount, TemporalUnit unit) {
      return new CalendarDate(date.minus(amount, supported(unit).chronoUnit()));
   }
}
