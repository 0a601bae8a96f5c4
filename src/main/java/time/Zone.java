package time;

/**
 * A time zone, as answered by TemporalQueries.zone() and zoneId(). UtcOffset is the kind in use.
 */
public abstract class Zone {
   Zone() {
   }
}
