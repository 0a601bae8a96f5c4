package network.callback;

/**
 * A status update that a StatusCallback receives; no part of this app sends one.
 */
public interface StatusInfo {
}
