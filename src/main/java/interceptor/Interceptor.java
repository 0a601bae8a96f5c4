package interceptor;

/**
 * A hook handed to a client or config on creation and kept in its list of interceptors; the
 * holders only store and hand the list on.
 */
public interface Interceptor {
}
