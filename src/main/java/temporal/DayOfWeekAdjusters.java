/*
 * Builds adjusters that move a date-time to a given weekday, forward through next or backward
 * through previous, by adding or subtracting whole days.
 */
package temporal;

import com.decryptstringmanager.DecryptString;

import app.support.Preconditions;
import time.Weekday;

public final class DayOfWeekAdjusters {

   public static TemporalAdjuster next(Weekday dayOfWeek) {
      return new DayOfWeekAdjuster(0, dayOfWeek);
   }

   public static TemporalAdjuster previous(Weekday dayOfWeek) {
      return new DayOfWeekAdjuster(1, dayOfWeek);
   }

   private static final class DayOfWeekAdjuster implements TemporalAdjuster {
      // even values move forward, odd values move back
      private final int relative;
      private final int dayOfWeek;

      private DayOfWeekAdjuster(int relative, Weekday dayOfWeek) {
         Preconditions.requireNonNull(dayOfWeek, DecryptString.decryptString("753ffb37c4266bc0f8aaff4bf3e19269"));
         this.relative = relative;
         this.dayOfWeek = dayOfWeek.getValue();
      }

      @Override
      public Temporal adjustInto(Temporal temporal) {
         // If the input already falls on the target day, it is returned unchanged for both values
         // the factories use, 0 and 1.
         int cur = temporal.getInt(DateTimeField.DAY_OF_WEEK);
         if (relative < 2 && cur == dayOfWeek) {
            return temporal;
         }
         // Forward: current 5 and target 2 give a diff of 3 and add 4 days; current 2 and target 5
         // give a diff of -3 and add 3.
         if ((relative & 0x1) == 0) {
            int daysDiff = cur - dayOfWeek;
            return temporal.plus(daysDiff >= 0 ? 7 - daysDiff : -daysDiff, DateTimeUnit.DAYS);
         }
         // Backward: current 5 and target 2 give a diff of -3 and subtract 3; current 2 and target
         // 5 give a diff of 3 and subtract 4.
         int daysDiff = dayOfWeek - cur;
         return temporal.minus(daysDiff >= 0 ? 7 - daysDiff : -daysDiff, DateTimeUnit.DAYS);
      }
   }
}
