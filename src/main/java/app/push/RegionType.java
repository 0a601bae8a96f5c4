package app.push;

/**
 * The region a country code maps to (EnvironmentInfo.resolveCountry). A code missing from the map
 * is UNKNOWN.
 */
public enum RegionType {
    DOMESTIC,
    OVERSEAS,
    SECONDARY,
    TERTIARY,
    UNKNOWN
}
