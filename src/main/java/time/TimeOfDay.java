package time;

import java.time.LocalTime;

/**
 * A time of day without a date or zone, kept as a java.time LocalTime.
 */
public final class TimeOfDay {
   private final LocalTime time;

   private TimeOfDay(LocalTime time) {
      this.time = time;
   }

   public static TimeOfDay ofNanoOfDay(long nanoOfDay) {
      return new TimeOfDay(LocalTime.ofNanoOfDay(nanoOfDay));
   }
}
