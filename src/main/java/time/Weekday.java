package time;

/**
 * The days of the week; getValue gives 1 for Monday up to 7 for Sunday.
 */
public enum Weekday {
   MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

   public int getValue() {
      return ordinal() + 1;
   }
}
