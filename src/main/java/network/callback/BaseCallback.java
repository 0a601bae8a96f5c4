package network.callback;

/**
 * Common type of the request callbacks.
 */
public interface BaseCallback {
}
