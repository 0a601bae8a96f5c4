/*
 * A single-method predicate deciding whether a BaseCommand is accepted.
 */
package app.push;

public interface MessageFilter {

    boolean accept(BaseCommand command);

}
