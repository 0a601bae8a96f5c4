/*
 * Declares a single accessor that returns an item's label as a string.
 */
package app.push;

public interface NamedItem {
    String getLabel();
}
