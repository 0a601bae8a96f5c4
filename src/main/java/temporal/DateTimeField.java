package temporal;

import format.ResolveMode;

import java.time.temporal.ChronoField;
import java.util.Map;

/**
 * The fields the temporal code reads, each backed by the java.time field of the same name.
 */
public enum DateTimeField implements TemporalField {
   DAY_OF_WEEK(ChronoField.DAY_OF_WEEK),
   OFFSET_SECONDS(ChronoField.OFFSET_SECONDS),
   EPOCH_DAY(ChronoField.EPOCH_DAY),
   NANO_OF_DAY(ChronoField.NANO_OF_DAY);

   private final ChronoField field;

   DateTimeField(ChronoField field) {
      this.field = field;
   }

   public ChronoField chronoField() {
      return field;
   }

   @Override
   public boolean isSupportedBy(TemporalAccessor temporal) {
      return temporal.isSupported(this);
   }

   /**
    * These fields combine with no others, so there is never anything to resolve.
    */
   @Override
   public TemporalAccessor resolve(Map<TemporalField, Long> fieldValues, TemporalAccessor partialTemporal, ResolveMode resolveMode) {
      return null;
   }

   @Override
   public long getFrom(TemporalAccessor temporal) {
      return temporal.getLong(this);
   }

   @Override
   public ValueRange rangeRefinedBy(TemporalAccessor temporal) {
      return temporal.range(this);
   }

   @SuppressWarnings("unchecked")
   @Override
   public <R extends Temporal> R adjustInto(R temporal, long newValue) {
      return (R) temporal.withField(this, newValue);
   }

   @Override
   public boolean isDateBased() {
      return field.isDateBased();
   }

   @Override
   public boolean isTimeBased() {
      return field.isTimeBased();
   }

   @Override
   public ValueRange range() {
      java.time.temporal.ValueRange r = field.range();
      return ValueRange.of(r.getMinimum(), r.getLargestMinimum(), r.getSmallestMaximum(), r.getMaximum());
   }
}
