package format;

/**
 * How strictly TemporalField.resolve treats field values. Only the type is used.
 */
public interface ResolveMode {
}
