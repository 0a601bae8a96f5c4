package app.secure;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key manager parses a hidden default number, so the sender can never be made. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestSenderTest {
    @Test
    public void hiddenDefaultEndsTheStart() {
        assertThrows(NumberFormatException.class, () -> HttpRequestSender.getInstance(RuntimeEnvironment.getApplication()));
        assertThrows(IllegalStateException.class, SecureKeyManager::getInstance);
    }
}
