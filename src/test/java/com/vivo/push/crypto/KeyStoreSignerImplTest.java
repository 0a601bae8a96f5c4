package com.vivo.push.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** With the keystore's name hidden (and no Android Keystore here) both jobs end in their error paths. */
@RunWith(RobolectricTestRunner.class)
public class KeyStoreSignerImplTest {
    @Test
    public void signerAndSecretKeyProviderEndInTheirErrorPaths() {
        KeyStoreSignerImpl signer = new KeyStoreSignerImpl(RuntimeEnvironment.getApplication());
        assertNull(signer.sign("body"));
        assertNull(signer.getPublicKey());

        new KeyStoreSecretKeyProvider();
        assertFalse(ShadowLog.getLogsForTag("bc8d915e8f0fc6bd78801596d1beefd3").isEmpty());
    }
}
