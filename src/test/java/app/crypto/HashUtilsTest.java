package app.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hashing and key derivation: their algorithm and charset names are hidden, so both end empty. */
@RunWith(RobolectricTestRunner.class)
public class HashUtilsTest {
    @Test
    public void hiddenAlgorithmNamesEndInEmptyResults() {
        assertEquals("", HashUtils.hash("6b5d5aaa304219905aede54aa17fa353"));
        assertEquals(0, HashUtils.digest(new byte[]{1}, "88ad5be7f7c0e33c18e4bad24051353c").length);
        assertEquals(0, KeyDerivationUtils.deriveKey("p".toCharArray(), new byte[16], 10, 128).length);
        assertEquals(0, KeyDerivationUtils.deriveKeyApi26("p".toCharArray(), new byte[16], 10, 128).length);
    }
}
