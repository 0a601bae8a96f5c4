package app.push;

/**
 * A provider for query stanzas that ServiceRegistry creates from its class name.
 */
public interface InstanceService {
}
