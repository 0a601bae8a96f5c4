package time;

/**
 * Thrown when a date or time value is out of range or cannot be worked out.
 */
public class TimeException extends RuntimeException {
   private static final long serialVersionUID = 1L;

   public TimeException(String message) {
      super(message);
   }
}
