package network.params;

/**
 * The parameters of a request as RequestInfo shows them; no part of this app builds one.
 */
public interface RequestParams {
}
