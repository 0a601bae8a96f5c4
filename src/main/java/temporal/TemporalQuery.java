package temporal;

/**
 * Reads one kind of information from a temporal, as the queries in TemporalQueries do.
 */
public interface TemporalQuery<R> {

   R queryFrom(TemporalAccessor temporal);
}
