package app.push;

/**
 * Which host names RemoteConfig keeps configs for.
 */
public interface HostFilter {
    boolean accepts(String host);
}
