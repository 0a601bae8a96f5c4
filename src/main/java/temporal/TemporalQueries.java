/*
 * Provides shared query objects that pull a zone, calendar system, precision, offset, date or time
 * out of an accessor. The zone-id, calendar-system and precision queries hand the question back to
 * the accessor. The offset, date and time queries build their result from a supported field and
 * return null otherwise. The combined zone query tries the zone-id query first and falls back to
 * the offset query.
 */
package temporal;

import calendar.CalendarSystem;
import time.CalendarDate;
import time.TimeOfDay;
import time.UtcOffset;
import time.Zone;

public final class TemporalQueries {
   /**
    * Passes itself to the accessor's own query method, so the answer depends entirely on how the
    * accessor handles this exact object; CHRONOLOGY and PRECISION work the same way.
    */
   static final TemporalQuery<Zone> ZONE_ID = new TemporalQuery<Zone>() {
      @Override
      public Zone queryFrom(TemporalAccessor temporal) {
         return temporal.query(this);
      }
   };

   static final TemporalQuery<CalendarSystem> CHRONOLOGY = new TemporalQuery<CalendarSystem>() {
      @Override
      public CalendarSystem queryFrom(TemporalAccessor temporal) {
         return temporal.query(this);
      }
   };

   static final TemporalQuery<TemporalUnit> PRECISION = new TemporalQuery<TemporalUnit>() {
      @Override
      public TemporalUnit queryFrom(TemporalAccessor temporal) {
         return temporal.query(this);
      }
   };

   static final TemporalQuery<Zone> ZONE = new TemporalQuery<Zone>() {
      @Override
      public Zone queryFrom(TemporalAccessor temporal) {
         Zone zone = temporal.query(ZONE_ID);
         // A UtcOffset is returned where a Zone is expected, so the offset serves as the zone when
         // no zone id is found.
         return zone != null ? zone : temporal.query(OFFSET);
      }
   };

   static final TemporalQuery<UtcOffset> OFFSET = new TemporalQuery<UtcOffset>() {
      @Override
      public UtcOffset queryFrom(TemporalAccessor temporal) {
         // Returns null rather than throwing when the field is unsupported; LOCAL_DATE and
         // LOCAL_TIME follow the same pattern.
         if (temporal.isSupported(DateTimeField.OFFSET_SECONDS)) {
            return UtcOffset.ofTotalSeconds(temporal.getInt(DateTimeField.OFFSET_SECONDS));
         }
         return null;
      }
   };

   static final TemporalQuery<CalendarDate> LOCAL_DATE = new TemporalQuery<CalendarDate>() {
      @Override
      public CalendarDate queryFrom(TemporalAccessor temporal) {
         if (temporal.isSupported(DateTimeField.EPOCH_DAY)) {
            return CalendarDate.ofEpochDay(temporal.getLong(DateTimeField.EPOCH_DAY));
         }
         return null;
      }
   };

   static final TemporalQuery<TimeOfDay> LOCAL_TIME = new TemporalQuery<TimeOfDay>() {
      @Override
      public TimeOfDay queryFrom(TemporalAccessor temporal) {
         if (temporal.isSupported(DateTimeField.NANO_OF_DAY)) {
            return TimeOfDay.ofNanoOfDay(temporal.getLong(DateTimeField.NANO_OF_DAY));
         }
         return null;
      }
   };

   /**
    * These accessors return the same static instances every time, so queries can be compared by
    * identity.
    */
   public static final TemporalQuery<CalendarSystem> chronology() {
      return CHRONOLOGY;
   }

   public static final TemporalQuery<CalendarDate> localDate() {
      return LOCAL_DATE;
   }

   public static final TemporalQuery<TimeOfDay> localTime() {
      return LOCAL_TIME;
   }

   public static final TemporalQuery<UtcOffset> offset() {
      return OFFSET;
   }

   public static final TemporalQuery<TemporalUnit> precision() {
      return PRECISION;
   }

   public static final TemporalQuery<Zone> zone() {
      return ZONE;
   }

   public static final TemporalQuery<Zone> zoneId() {
      return ZONE_ID;
   }
}
