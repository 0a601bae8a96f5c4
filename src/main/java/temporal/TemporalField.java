/*
 * Describes one date-time field: how to read it from an accessor, set it on a temporal, report its
 * range, and resolve parsed values into a partial date-time.
 */
package temporal;

import format.ResolveMode;

import java.util.Map;

public interface TemporalField {

   boolean isSupportedBy(TemporalAccessor temporal);

   TemporalAccessor resolve(Map<TemporalField, Long> fieldValues, TemporalAccessor partialTemporal, ResolveMode resolveMode);

   long getFrom(TemporalAccessor temporal);

   ValueRange rangeRefinedBy(TemporalAccessor temporal);

   <R extends Temporal> R adjustInto(R temporal, long newValue);

   boolean isDateBased();

   boolean isTimeBased();

   ValueRange range();
}
