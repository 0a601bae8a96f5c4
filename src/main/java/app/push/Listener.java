/*
 * A pair of callbacks: one receives the BaseCommand on success, the other receives the PushPacket
 * on error.
 */
package app.push;

public interface Listener {
    void onSuccess(BaseCommand command);

    void onError(PushPacket packet);
}
