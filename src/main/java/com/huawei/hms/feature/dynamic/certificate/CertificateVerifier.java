/*
 * Parses X.509 certificates from Base64 text or a JSON array of Base64 strings, checks a chain of
 * them against an embedded root certificate, and verifies data signatures with a certificate's
 * public key. parseCertificateChain turns JSON into certificates, verifyChain links them from the
 * root key down to index 0, and verifySignature then checks signed bytes against a chosen
 * certificate. Subject checks read one attribute from the subject distinguished name and compare
 * it exactly. All members are static, and the string constants are decrypted once, when the class
 * is initialised. Failures are logged and reported as null, false or an empty list rather than
 * thrown.
 */
package com.huawei.hms.feature.dynamic.certificate;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no mutable state, so its helpers can be called in any order from any thread.
 */
public class CertificateVerifier {
    /**
     * Log tag shared by every warning and error written below.
     */
    public static final String TAG = DecryptString.decryptString("7a82889f5c008f536abdc762e554b365");

    /**
     * Certificate type name handed to CertificateFactory.getInstance, so every parse goes through
     * the same factory type.
     */
    public static final String CERT_TYPE = DecryptString.decryptString("4201fb6cbdf61598fb82a2d7b61c9d38");

    /**
     * Subject attribute key used by matchesSecondarySubjectField; it is searched for in the
     * upper-cased subject name.
     */
    public static final String SECONDARY_SUBJECT_KEY = DecryptString.decryptString("7268f4bf00f62fbedd7f662f33f4a69c");

    /**
     * Subject attribute key used by matchesPrimarySubjectField, matched the same way as the
     * secondary key.
     */
    public static final String PRIMARY_SUBJECT_KEY = DecryptString.decryptString("ccd3c3c37bde187762a47bf26be54dbd");

    /**
     * Position of the keyCertSign flag in the boolean array from X509Certificate.getKeyUsage,
     * which follows the X.509 KeyUsage bit order.
     */
    public static final int KEY_CERT_SIGN_INDEX = 5;

    /**
     * Base64 text of the trust anchor; rootCertificate decodes and parses it again on every call.
     */
    public static final String ROOT_CERT_BASE64 = DecryptString.decryptString("a449646a08806d5c1fc5d18d264160461e2d89152140c66c02d0577212960b14aab46f3157ee238c874f1b253d1420202bc82502d925e0169dc2f88745a1eaa13e79cb356fed92cc8399afb6e3bfcb98ed351bfc1eddefa107cfe5757e2d07f49991ab31a409e7ab2cee567d16dce2fc0f62955e5d6881108c420399ac7f31053e51425a5f5bf6f78c074eb4c497c287f2454c8351dc0209568054e2c96b41bb33288d37b986c27f5bb7509d99fe221c157aa62a7fc59b61eaa7454e8bc697bfd3f978e8d643be4b6e74bdd0a3cfdc348f037702cd1b7f9557cbfe607a592fd6ec9a5afc2d87d095a5b151035681d39c5f6636b013e24bb705905a0ffcd8e4003592a6e667a8d218988ebc8008fca46b53d4c8742f670fde5b0b2b15d09d2452d39e66b3f78d436f527811dcd10f7a1fc0132717d223fefa48606a22a1f4ff47a36a6b52feb7791017a9f556f57b9a5ba78d1b695c5c96225672ae9fd5b654bb39f6bd5aab64777f67dc967800f81f059ece0fd508ecc56219c4bc5e572b9ef3b151e1ce1be26100e480e6024554a909476d5d347f71ed04717b62d69ef633c8843366927e1209585d6986d8ba6c9172116577efdea856c76e592ba938c72d2042ca5cef875f96593a450f09c2a05bf272f27fa5010f510dec094d488a1bc10c7aa0034661e89d5131dab8b98b310a7c30f7e36dd58ccf1dcc4ec3ebacb667a8789da1098c561cd0422b983d51cf592f3f0d59abbe15085a27b305cb619505b01136469a96f77e0d14b0e633f1db052c104f56f73afadfd57da678936ea2c35fb36d32ef131159a71313605192abe3d1011a65f5995f8678610af2ffbd376ea054775d030b29cef281197f0b130ffd7d562e7ed04a8c4d1c66a4c300f4c3fa9cc61b3545c959aa25f760416e62c6217ec8399e03517fa0ee1f51e94b576ccf81ccbd2ccbf147cf1886b6082aca28e5c1a960771bc6a1e20f75132a8499093ffbfdceaafbccb8ab4b972550122fb219bf04395a10ae618561d18e7807d5e820278d509a5f583c57c45863747d2e9be0556863de163bd481981b15a4e0f5dff7f274644477cdfb5611e0f43049b4a5660868da852dbf8a6c6318176526edf78b4ce408adc8ca7ba5bbdcaab2dc34c0717952c1b527b4b82b1fab9aba6a47d9b83f13d7fefce7304c242f36de3343504090ec860142d0d0d89130acb9cc894807db2cc8b046ba11e4477ca79500ee8968385da4c502d0bf2442ee90a31ba7d78ed57f867f3e3e9c7689dc7e5239ef8537908440a6be03a0771839f76f5fc94c81a3b0f3972a1edf2961400591a6995b9bac05ce8b88f20a46b44544715e3084b35dc3a0021f7a5608aafdba2ab93f2c41e3eb742b2630b15f75481ddd1b9421f8e11e73f3718cdac672128d2d8f579d2ccd661261520a1e7d2942a1934663d6980788dbf019802ea6a88d7c8d4f4e199f8fd0d63636403a5cf7353c2e45044cf8e74fa8a442273f84a98c7217bbb19875ad6debe6dafc55c4199ad0525c1f25d3b3e3b1ce8b35361c21e4bda9651b9ee792fe5cad771b8211e1a36d6f27c039ae05c48d41e6cf59312a5ed082a22fcede202f49be5a9864e577089152ac3616e054515a1124b810233d73c83ef60246705ddc198883f172fd56e1e54ab987a47c388f52f298313c12d1b6f8c111e7498993e014824ebc3cc3ba24e9c01f95950f85bca67f237cc1682ed469bba8825a51ad499c73fee3e48e1cc966a9b641cbb1fbe3442b54304384a3994db5a82003011fd315abc54e8e3e2d5df689d763c7f10cf3bedf8c6835724754aa8bfa24e354e769b016f599c125ad1d1fc98726e4823b08c661015fc08ecfb14051499b292d3c9d9e5735ccc14abc053877d8bde46c388a8cc13273da9d86ca920f87bc9caf1df04ee3f5c4fdc3cdcd13dcabb7fa168ef8f5609e408996da745a212085637a3595a70451783d3af0cba956c4f7c818944bcad5bc9d9374f1ea57b7061677f5b5c766ad4de0a1b0d63f0c63d5320680b934b74420a5355b9ac7aa8e5dedd3559537b878a5ee104b5cfaab6c5ccd3c75b666f7297388d069457e32cd3440c9d6f7f60908ac463fe9d7534e7d7355fb1f7af4c0a636265b99c24f8d3b636750b11e1286c05594ba54fe46dfdd05753dde12de500b6156a74ed63a153d556c3a96bc5f5c85dc92610173f7f4ebe1615b24a58d06a79fa515473d998d21a1cd8b0f4972fb3dfeaa0c7d4d74020779b5c70d2287d7bf7c9b0b3443d7955854b5b4c9475557f6837d7cb57a64a2288a7d69df1b1f7943142fcfd6b6a6667040071b278c11895c0cce03ead5913309e4043a7111dc7d9e951bb11daddcb55ea947d6ff4a2b18ea921e9d89b7455ae930df9be3b35d35e608bdc0b79aa9b4e45e8293d38d61c6ad117193bb14a4871e32ba1474d739e4748c9310f459a2a2d4c438d1d8b4541c11b15b3dd3b840456e864c1693a4ce47126bdae9521c3620b092d64fc88df4059efe77a9e058120761b844dd24ee5a189a9ee683e8bed140182bbb2f2c0b4a239bf62d03543b38fb0921c74deb938b62787c6c01e4fcd4534c550ac77ba65f5ac189d26b469fe34aa2d4aeed5f75");

    // Returns the value that follows the given key in a distinguished name, up to the next separator.
    public static String extractSubjectValue(String str, String expectedKey) {
        // Only the search runs on the upper-cased copy, so expectedKey must already be upper case
        // to be found, while the returned value keeps its original case.
        String upperCase = str.toUpperCase(Locale.getDefault());
        String key = expectedKey + DecryptString.decryptString("30d1208337e7f3ab0a7de9d25c6a6e7f");
        // The match is on the key plus a decrypted suffix, so a key that merely appears inside a
        // longer attribute name or value can also match.
        int keyIndex = upperCase.indexOf(key);
        if (keyIndex == -1) return null;

        // The end search starts at the key's position in the original string, so the value ends at
        // the first separator after the key.
        int endIndex = str.indexOf(DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e"), keyIndex);
        // Skips the key and exactly one character after it; for example, a key of length 2 found
        // at index 10 gives a value starting at index 13.
        int valueStartIndex = keyIndex + expectedKey.length() + 1;

        if (endIndex != -1) {
            return str.substring(valueStartIndex, endIndex);
        }
        // With no separator after the key, the value runs to the end of the string.
        return str.substring(valueStartIndex);
    }

    public static X509Certificate rootCertificate() {
        // Returns null if the embedded bytes do not parse as an X.509 certificate.
        return parseCertificateBytes(Base64.decode(ROOT_CERT_BASE64, Base64.NO_WRAP));
    }

    public static X509Certificate parseCertificateBase64(String base64) {
        // Null or empty text yields null without decoding.
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes = Base64Util.decodeBase64(base64);
        return parseCertificateBytes(bytes);
    }

    public static X509Certificate parseCertificateBytes(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        try {
            InputStream in = new ByteArrayInputStream(bArr);
            // A CertificateException thrown while creating the factory or parsing is caught below,
            // so bad input gives null rather than an exception.
            CertificateFactory certificateFactory = CertificateFactory.getInstance(CERT_TYPE);
            Certificate certificate = certificateFactory.generateCertificate(in);

            // Any non-X.509 certificate the factory returns is also answered with null.
            if (certificate instanceof X509Certificate) {
                return (X509Certificate) certificate;
            }
        } catch (CertificateException e) {
            Log.e(TAG, DecryptString.decryptString("f56b241f9f816f0b94644a29eecb2b585bb70fdf5d5b69af7848a408ba8cbc55bb52b2eb03fa0f00038bbea0b8eab356"), e);
        }
        return null;
    }

    public static boolean isCaCertificate(X509Certificate x509Certificate) {
        if (x509Certificate == null) {
            return false;
        }

        // getBasicConstraints returns -1 when the certificate is not marked as a CA, so such
        // certificates are rejected before key usage is checked.
        if (x509Certificate.getBasicConstraints() == -1) {
            return false;
        }
        boolean[] keyUsage = x509Certificate.getKeyUsage();
        // A certificate without a key-usage extension gives a null array and is treated as not a
        // CA.
        return keyUsage != null && keyUsage[KEY_CERT_SIGN_INDEX];
    }

    public static boolean matchesPrimarySubjectField(X509Certificate x509Certificate, String expectedValue) {
        return matchesSubjectField(
                x509Certificate, PRIMARY_SUBJECT_KEY, expectedValue);
    }

    public static boolean matchesSubjectField(X509Certificate x509Certificate, String subjectKey, String expectedValue) {
        if (x509Certificate == null) {
            return false;
        }
        if (TextUtils.isEmpty(subjectKey)) {
            return false;
        }
        // An empty expected value always fails, so absent configuration never matches an attribute
        // that is missing or empty.
        if (TextUtils.isEmpty(expectedValue)) {
            return false;
        }
        Principal subjectDN = x509Certificate.getSubjectDN();
        String subjectName = subjectDN.getName();
        // extractSubjectValue returns null when the key is absent, and equals then gives false.
        String actualValue = extractSubjectValue(subjectName, subjectKey);
        // Comparison is exact and case-sensitive against the substring taken from the original
        // subject name.
        return expectedValue.equals(actualValue);
    }

    // Walks the chain from the last entry to the first, each certificate verified by the key of the one before it.
    public static boolean verifyChain(X509Certificate rootCert, List<X509Certificate> certList) {
        // An empty chain or a missing root fails immediately.
        if (certList.size() == 0 || rootCert == null) {
            return false;
        }

        try {
            // Only the root's validity period is checked here; its own signature is not verified.
            rootCert.checkValidity();
        } catch (CertificateNotYetValidException | CertificateExpiredException e) {
            Log.e(TAG, DecryptString.decryptString("0d6f596d71abf54bff2794c7a5d9fd5c37452e76544546fd7245450ec11ae5c0"), e);
            return false;
        }

        PublicKey currentSigningKey = rootCert.getPublicKey();

        // The last entry must be signed by the root and index 0 is checked last. For a list [leaf,
        // mid], mid is verified with the root key and leaf with mid's key.
        for (int i = certList.size() - 1; i >= 0; --i) {
            try {
                X509Certificate certificate = certList.get(i);
                // Verification comes before the key hand-off, so a certificate's key is trusted
                // only after its own signature passes.
                certificate.verify(currentSigningKey);
                // Expired or not-yet-valid certificates throw subclasses of CertificateException
                // and are caught below, failing the whole chain.
                certificate.checkValidity();
                currentSigningKey = certificate.getPublicKey();
            } catch (CertificateException | NoSuchAlgorithmException |
                     InvalidKeyException | NoSuchProviderException | SignatureException e) {
                Log.e(TAG, DecryptString.decryptString("5760b4ad8fbc12e0ea3cadf8282369eebb52b2eb03fa0f00038bbea0b8eab356"), e);
                return false;
            }
        }

        // Signatures alone are not enough: every entry except index 0 must also be a CA
        // certificate.
        return checkIntermediatesAreCa(certList);
    }

    public static boolean checkIntermediatesAreCa(List<X509Certificate> list) {
        // Starts at 1 so the end-entity certificate at index 0 may be a non-CA; a list of one
        // entry always passes.
        for (int i = 1; i < list.size(); i++) {
            X509Certificate cert = list.get(i);
            if (!isCaCertificate(cert)) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifySignature(X509Certificate cert, byte[] signedData, byte[] signatureBytes) {
        // Any missing argument fails with a warning instead of throwing.
        if (cert == null || signedData == null || signatureBytes == null) {
            Log.w(TAG, DecryptString.decryptString("fdf3891dd29eb6ba9c9ff2d8f263e72ccd7113437c3aec197f7d7bf6bd8c6fd6cd2574fa6a90388cabce98e41a382232"));
            return false;
        }
        try {
            // The verifier uses the algorithm named in the certificate's own signature, so the
            // signed data must have been signed with that same algorithm and the certificate's
            // key.
            String algorithm = cert.getSigAlgName();
            Signature sig = Signature.getInstance(algorithm);
            PublicKey publicKey = cert.getPublicKey();
            sig.initVerify(publicKey);
            sig.update(signedData);
            // Returns false for a signature that does not match; only the exceptions below are
            // logged.
            return sig.verify(signatureBytes);
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            Log.e(TAG, DecryptString.decryptString("7c6dea2650d5713b66c55d7159bdd0035d06aa6b344ae36dfe8c900c9c119b24cd2574fa6a90388cabce98e41a382232"), e);
            return false;
        }
    }

    public static List<X509Certificate> parseCertificateChain(String certListString) {
        // Malformed JSON or an array of fewer than two entries becomes an empty list, which
        // verifyChain then rejects.
        List<String> list = parseJsonCertificateList(certListString);
        return parseCertificates(list);
    }

    public static List<X509Certificate> parseCertificates(List<String> certs) {
        if (certs == null) {
            Log.w(TAG, DecryptString.decryptString("f22286c376dbe4f22ff010606d8d04f197030e7af3a8f307e7a62c993b4f86fc"));
            // Returns a new mutable list rather than null so callers can iterate without checks.
            return new ArrayList<>();
        }
        List<X509Certificate> result = new ArrayList<>(certs.size());
        for (String cert : certs) {
            X509Certificate x509Certificate = parseCertificateBase64(cert);
            // Entries that fail to parse are dropped, so the result can be shorter than the input,
            // with the surviving entries kept in order.
            if (x509Certificate == null) {
                Log.e(TAG, DecryptString.decryptString("f56b241f9f816f0b94644a29eecb2b581df63c923a3f66a316916614db831a1c2a9706c5036964c0460478544dff7f4e"));
                continue;
            }
            result.add(x509Certificate);
        }
        return result;
    }

    public static boolean matchesSecondarySubjectField(X509Certificate x509Certificate, String expectedValue) {
        return matchesSubjectField(x509Certificate, SECONDARY_SUBJECT_KEY, expectedValue);
    }

    public static List<String> parseJsonCertificateList(String certInfo) {
        try {
            JSONArray jsonArray = new JSONArray(certInfo);
            // An array of zero or one entries is treated like an invalid one, so a chain needs at
            // least two certificates.
            if (jsonArray.length() <= 1) {
                return Collections.emptyList();
            }
            List<String> list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString can throw JSONException, and the catch below then discards the whole
                // array.
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (JSONException e) {
            Log.e(TAG, DecryptString.decryptString("fab1deaba70999d01d6316d1592ed4b0d2d77ed1827a8d9e5506d674a31103d4fd6938ddbb479d55a5cfb7d6e3753dfc"), e);
            // Collections.emptyList is immutable, unlike the list returned by parseCertificates
            // for null input.
            return Collections.emptyList();
        }
    }
}
