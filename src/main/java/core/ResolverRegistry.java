package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths whose values are computed by code rather than read from a source. Configs look a path up
 * here before their source.
 */
public final class ResolverRegistry {
    private static final Map<String, Resolver> resolvers = new ConcurrentHashMap<>();

    private ResolverRegistry() {
    }

    /**
     * The live registry, keyed by the path as the config normalizes it; callers add to it.
     */
    public static Map<String, Resolver> getResolvers() {
        return resolvers;
    }

    public interface Resolver {
        /**
         * Computes the value for the config asking; null means none.
         */
        String resolve(Config config);
    }
}
