package temporal;

/**
 * Returns a changed copy of a temporal, as the adjusters in DayOfWeekAdjusters do.
 */
public interface TemporalAdjuster {

   Temporal adjustInto(Temporal temporal);
}
