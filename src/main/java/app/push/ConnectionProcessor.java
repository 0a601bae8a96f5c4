package app.push;

/**
 * Marks a class that watches a connection's packets from its constructor (LogManager).
 */
public interface ConnectionProcessor {
}
