package time;

import java.time.ZoneOffset;

/**
 * A fixed offset from UTC, kept as a java.time ZoneOffset.
 */
public final class UtcOffset extends Zone {
   private final ZoneOffset offset;

   private UtcOffset(ZoneOffset offset) {
      this.offset = offset;
   }

   public static UtcOffset ofTotalSeconds(int totalSeconds) {
      return new UtcOffset(ZoneOffset.ofTotalSeconds(totalSeconds));
   }
}
