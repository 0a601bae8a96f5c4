/*
 * Represents the allowed values of a date-time field as a minimum and a maximum that may each
 * vary, stored as four bounds: the minimum lies between minSmallest and minLargest, and the
 * maximum lies between maxSmallest and maxLargest. The factories check that the bounds are
 * ordered. The check and validity methods test values against the outermost pair returned by
 * getMinimum and getMaximum.
 */
package temporal;

import com.decryptstringmanager.DecryptString;

import time.TimeException;

import java.io.Serializable;

public final class ValueRange implements Serializable {
   private static final long serialVersionUID = -7317881728594519368L;
   private final long minSmallest;
   private final long minLargest;
   private final long maxSmallest;
   private final long maxLargest;

   private ValueRange(long minSmallest, long minLargest, long maxSmallest, long maxLargest) {
      this.minSmallest = minSmallest;
      this.minLargest = minLargest;
      this.maxSmallest = maxSmallest;
      this.maxLargest = maxLargest;
   }

   /**
    * Fixed range: both minimums equal min and both maximums equal max, e.g. of(1, 12).
    */
   public static ValueRange of(long min, long max) {
      if (min > max) {
         throw new IllegalArgumentException(DecryptString.decryptString("1e83c8d755002995c97eb7eed28b346cb73dadce1095feff40f3ce35cfbcca874f531ab5b0a467ac7572e22fc0468cd7"));
      }
      return new ValueRange(min, min, max, max);
   }

   /**
    * Only the maximum varies, e.g. of(1, 28, 31) allows 1 up to a maximum that lies between 28 and
    * 31.
    */
   public static ValueRange of(long min, long maxSmallest, long maxLargest) {
      return of(min, min, maxSmallest, maxLargest);
   }

   /**
    * Rejects a reversed minimum pair, a reversed maximum pair, or a largest minimum above the
    * largest maximum; each case throws IllegalArgumentException.
    */
   public static ValueRange of(long minSmallest, long minLargest, long maxSmallest, long maxLargest) {
      if (minSmallest > minLargest) {
         throw new IllegalArgumentException(DecryptString.decryptString("3bcf5f58401cb1a832b806b66d615e592fed0c72015ac3fb7f9a0d9b139fee88cd8f6868f8f79e9fc0ff251143ea1b6395c5d5aaa0b378aa59e0598f223b5094"));
      }
      if (maxSmallest > maxLargest) {
         throw new IllegalArgumentException(DecryptString.decryptString("9e8b08e02ea140354e1f1afb747a9bdb2fed0c72015ac3fb7f9a0d9b139fee88cd8f6868f8f79e9fc0ff251143ea1b636c3cae12581a90ce5e33adf8e5133ef6"));
      }
      if (minLargest > maxLargest) {
         throw new IllegalArgumentException(DecryptString.decryptString("1e83c8d755002995c97eb7eed28b346cb73dadce1095feff40f3ce35cfbcca874f531ab5b0a467ac7572e22fc0468cd7"));
      }
      return new ValueRange(minSmallest, minLargest, maxSmallest, maxLargest);
   }

   /**
    * The cast to int is reached only after isValidValue, which also requires every outer bound to
    * fit in an int.
    */
   public int checkValidIntValue(long value, TemporalField field) {
      if (!isValidValue(value)) {
         throw new TimeException(DecryptString.decryptString("2be3aa26471afc5c096ba2c9053a45440aff1b5ebff8887d6ac6be835e93b64f") + field + DecryptString.decryptString("225ec29fc5fb7e7f0436e9e893d70979") + value);
      }
      return (int) value;
   }

   /**
    * Tests only the bounds, not whether they fit in an int; the error message names the field only
    * when one is given.
    */
   public long checkValidValue(long value, TemporalField field) {
      if (!isValidIntValue(value)) {
         String end = DecryptString.decryptString("ad17d5b98e2ac497599f69dd814b3d26");
         if (field != null) {
            throw new TimeException(DecryptString.decryptString("eae38f1d5da7652e137b794a6e1daa186621a9a658d9b45c5a935828a688f579") + field + DecryptString.decryptString("cae069ceb28162026547a1f42344f6a4") + this + end + value);
         }
         throw new TimeException(DecryptString.decryptString("6cb5ceaf27cbf8334c73d942a9d3bad9dbf78153ac89804ba457d553bbbfb2c1") + this + end + value);
      }
      return value;
   }

   public long getMaximum() {
      return maxLargest;
   }

   public long getMinimum() {
      return minSmallest;
   }

   /**
    * True only when neither end varies: of(1, 12) is fixed, of(1, 28, 31) is not.
    */
   public boolean isFixed() {
      return minSmallest == minLargest && maxSmallest == maxLargest;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) return true;
      if (obj instanceof ValueRange) {
         ValueRange other = (ValueRange) obj;
         return minSmallest == other.minSmallest && minLargest == other.minLargest &&
             maxSmallest == other.maxSmallest && maxLargest == other.maxLargest;
      }
      return false;
   }

   /**
    * Checking the outermost bounds is enough because the factories ensure minSmallest is the
    * lowest bound and maxLargest the highest.
    */
   public boolean isIntValue() {
      return (getMinimum() >= Integer.MIN_VALUE && getMaximum() <= Integer.MAX_VALUE);
   }

   @Override
   public int hashCode() {
      // Addition binds tighter than the shifts, so each shift distance is a bound plus a constant,
      // of which Java uses only the low six bits. The result depends only on the four bounds, so
      // equal ranges hash alike, and the 64-bit value is folded to 32 bits by XOR of its two
      // halves.
      long hash = minSmallest + minLargest << (int) (minLargest + 16L) >> (int) (maxSmallest + 48L)
          << (int) (maxSmallest + 32L) >> (int) (32L + maxLargest) << (int) (maxLargest + 48L) >> 16;
      return (int) (hash ^ hash >>> 32);
   }

   public boolean isValidValue(long value) {
      return isIntValue() && isValidIntValue(value);
   }

   /**
    * Inclusive at both ends against the outermost bounds: with of(1, 28, 31), 31 passes and 32
    * fails, even though the smallest maximum is 28.
    */
   public boolean isValidIntValue(long value) {
      return value >= getMinimum() && value <= getMaximum();
   }

   @Override
   public String toString() {
      // A varying end prints as smallest/largest, e.g. of(1, 28, 31) gives 1, then the separator,
      // then 28/31.
      StringBuilder sb = new StringBuilder();
      sb.append(minSmallest);
      if (minSmallest != minLargest) {
         sb.append('/').append(minLargest);
      }
      sb.append(DecryptString.decryptString("6e86dcb0ebdea81149e49cd38b5b7983")).append(maxSmallest);
      if (maxSmallest != maxLargest) {
         sb.append('/').append(maxLargest);
      }
      return sb.toString();
   }
}
