package callback;

/**
 * Handed to a push platform command by its caller; the commands keep no member of it.
 */
public interface TaskCallback {
}
