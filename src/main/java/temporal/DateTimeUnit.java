package temporal;

import java.time.temporal.ChronoUnit;

/**
 * The units the temporal code adds, each backed by the java.time unit of the same name.
 */
public enum DateTimeUnit implements TemporalUnit {
   DAYS(ChronoUnit.DAYS);

   private final ChronoUnit unit;

   DateTimeUnit(ChronoUnit unit) {
      this.unit = unit;
   }

   public ChronoUnit chronoUnit() {
      return unit;
   }

   @SuppressWarnings("unchecked")
   @Override
   public <R extends Temporal> R addTo(R temporal, long amount) {
      return (R) temporal.plus(amount, this);
   }

   @Override
   public boolean isDateBased() {
      return unit.isDateBased();
   }
}
