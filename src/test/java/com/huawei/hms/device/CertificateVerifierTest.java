package com.huawei.hms.device;

import static com.huawei.hms.device.TestCertificates.LEAF;
import static com.huawei.hms.device.TestCertificates.ROOT;
import static com.huawei.hms.device.TestCertificates.certificate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HMS base certificate checks: hidden names end loading and parsing; chain rules hold. */
@RunWith(RobolectricTestRunner.class)
public class CertificateVerifierTest {
    @Test
    public void hiddenKeystoreAndCertificateTypesEndLoadingAndParsing() {
        assertNull(CertificateVerifier.loadDefaultCertificate(RuntimeEnvironment.getApplication()));
        assertNull(CertificateVerifier.parseCertificate(ROOT));
        assertNull(CertificateVerifier.parseCertificate("%%"));
        assertEquals(Arrays.asList(null, null), CertificateVerifier.parseCertificateChain("[\"" + ROOT + "\",\"" + LEAF + "\"]"));
    }

    @Test
    public void aChainIsWalkedIssuerFirstAndOnlyTheLastEntryMayBeALeaf() throws Exception {
        X509Certificate root = certificate(ROOT);
        X509Certificate leaf = certificate(LEAF);
        assertTrue(CertificateVerifier.verifyChain(root, Collections.singletonList(leaf)));
        assertTrue(CertificateVerifier.verifyChain(root, Arrays.asList(root, leaf)));
        assertFalse(CertificateVerifier.verifyChain(leaf, Collections.singletonList(leaf)));
        assertFalse(CertificateVerifier.verifyChain(root, Collections.<X509Certificate>emptyList()));
        assertFalse(CertificateVerifier.verifyCaConstraints(Arrays.asList(leaf, root)));
    }

    @Test
    public void aSignatureIsCheckedWithTheCertificateKey() throws Exception {
        X509Certificate leaf = certificate(LEAF);
        byte[] payload = "payload".getBytes(StandardCharsets.UTF_8);
        assertTrue(CertificateVerifier.verifySignature(leaf, payload, TestCertificates.signature()));
        assertFalse(CertificateVerifier.verifySignature(leaf, "payloaD".getBytes(StandardCharsets.UTF_8), TestCertificates.signature()));
        assertFalse(CertificateVerifier.verifySignature(leaf, "payload", TestCertificates.PAYLOAD_SIGNATURE));
    }
}
