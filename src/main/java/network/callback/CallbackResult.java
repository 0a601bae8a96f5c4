package network.callback;

/**
 * The result a request future would give; RequestFuture never gives one.
 */
public interface CallbackResult {
}
