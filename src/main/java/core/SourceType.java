package core;

/**
 * The service a configuration was made for, as its provider or id names it.
 */
public enum SourceType {
    FIRST, SECOND, THIRD, FOURTH, UNKNOWN
}
