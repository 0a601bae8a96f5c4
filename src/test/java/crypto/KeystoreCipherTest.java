package crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key store's type and the charset are hidden names, so every call ends empty. */
@RunWith(RobolectricTestRunner.class)
public class KeystoreCipherTest {
    private static final String ALIAS = "646dc962be9e584245ad6b41e84cf40b";

    @Test
    public void hiddenKeyStoreTypeEndsInEmptyResults() {
        assertEquals("", KeystoreCipher.encrypt(ALIAS, "text"));
        assertEquals(0, KeystoreCipher.encryptBytes(ALIAS, new byte[]{1, 2}).length);
        assertEquals(0, KeystoreCipher.decryptBytes(ALIAS, new byte[40]).length);
        assertEquals("", KeystoreCipher.decrypt(ALIAS, ""));
    }
}
