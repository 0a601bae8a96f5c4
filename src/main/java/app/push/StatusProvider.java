package app.push;

/**
 * Objects that report an alias and whether they are enabled.
 */
interface StatusProvider {
    String getAlias();

    boolean isEnabled();
}
