/*
 * A unit of time that can add amounts to a temporal and reports whether it is date-based.
 */
package temporal;

public interface TemporalUnit {

   <R extends Temporal> R addTo(R temporal, long amount);

   boolean isDateBased();
}
