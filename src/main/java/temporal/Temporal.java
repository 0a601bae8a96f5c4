/*
 * Adds to read access the ways to derive a changed date-time: by field, by adjuster, or by an
 * amount of a unit.
 */
package temporal;

public interface Temporal extends TemporalAccessor {

   Temporal withField(TemporalField field, long newValue);

   Temporal withAdjuster(TemporalAdjuster adjuster);

   Temporal plus(long amount, TemporalUnit unit);

   Temporal minus(long amount, TemporalUnit unit);
}
