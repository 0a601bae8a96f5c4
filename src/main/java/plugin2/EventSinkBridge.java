package plugin2;

import k7.c_2;

/**
 * Forwards a, b and c to the callback last given to the handler's a. Before that, and after the
 * handler's b clears it, calls are dropped.
 */
public class EventSinkBridge implements k7.d_2.b_2 {
    private k7.d_2.b_2 sink;

    public EventSinkBridge(c_2 binaryMessenger, String channelName) {

        new k7.d_2(binaryMessenger, channelName)
                .d(
                new k7.d_2.d_3() {

                    @Override
                    public void a(Object arguments, k7.d_2.b_2 callback) {
                        sink = callback;
                    }

                    @Override
                    public void b(Object arguments) {
                        sink = null;
                    }
                }
        );
    }

    @Override
    public void a(Object event) {
        // Read once into a local so a concurrent reset to null between the check and the call
        // cannot cause a NullPointerException.
        k7.d_2.b_2 currentSink = sink;
        if (currentSink != null) {
            currentSink.a(event);
        }
    }

    @Override
    public void b(String errorCode, String errorMessage, Object errorDetails) {
        k7.d_2.b_2 currentSink = sink;
        if (currentSink != null) {
            currentSink.b(errorCode, errorMessage, errorDetails);
        }
    }

    @Override
    public void c() {
        k7.d_2.b_2 currentSink = sink;
        if (currentSink != null) {
            currentSink.c();
        }
    }

}
