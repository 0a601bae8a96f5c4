package signature.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signature service client: never on the main thread; no service under the hidden names. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSignatureClientTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ServiceSignatureClient client = ServiceSignatureClient.SingletonHolder.INSTANCE;

    @Test
    public void fetchRefusesTheMainThreadAndFindsNoService() throws Exception {
        assertThrows(IllegalStateException.class, () -> client.fetchFromService(app, "p"));
        AtomicReference<String> result = new AtomicReference<>();
        Thread worker = new Thread(() -> result.set(client.fetchFromService(app, "p")));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        assertEquals("", result.get());
        assertFalse(client.isPackageInstalled(app));
    }
}
