package anet.channel.request;

/**
 * A call in flight that can be stopped.
 */
public interface Cancelable {
    void cancel();
}
