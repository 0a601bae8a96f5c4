package calendar;

/**
 * A calendar system, as answered by TemporalQueries.chronology(). Only the type is used.
 */
public interface CalendarSystem {
}
