/*
 * Verifies an APK file on disk before it is used. verifyApk checks its arguments, confirms the
 * file opens as a zip, then calls verifyPackageArchive, which reads the archive's signatures and
 * meta-data through PackageManager. The archive must carry two meta-data entries, a Base64
 * signature and a certificate chain. A message is built from the package name, a fixed separator
 * and a hex digest of the first signing certificate. verifySignature checks the chain against
 * CertificateVerifier's root, checks two subject fields of the leaf certificate, then verifies the
 * signature over that message. Each failure path logs and returns false.
 */
package com.huawei.hms.feature.dynamic.certificate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class SignatureVerifier {
    public static final String TAG = DecryptString.decryptString("392f403262f74d71cbff88e7d04db047");

    /**
     * Meta-data key whose string value verifySignature Base64-decodes and uses as the signature to
     * check.
     */
    public static final String SIGNATURE_META_KEY = DecryptString.decryptString("d707e4ac5e45cd100d05e34a1ebf15e0497e6be3a76b455aba05851b44125e56ad800dd2c3c3b890070fcdaa82d446c3");

    /**
     * Meta-data key whose string value is parsed as the certificate chain; its first entry is
     * taken as the app certificate.
     */
    public static final String CERT_CHAIN_META_KEY = DecryptString.decryptString("ec7f32340f91c4134d885c644d9f158e58eebec30d6bc91eeeb360f1523fad30");

    /**
     * Opening and closing a ZipFile only checks that the archive's structure can be read; no entry
     * is read. A malformed archive and any other I/O error, such as a missing file, both give
     * false.
     */
    public static boolean isValidZipFile(String apk) {
        try {
            new ZipFile(apk).close();
            return true;
        } catch (ZipException e) {
            Logger.w(TAG, DecryptString.decryptString("e1369626d299eb051106448f5bd35eaeb4f74af340b2b80ffc2f94530f5c200a04fa987c4aa584e6253a9ae15184a73ccd2574fa6a90388cabce98e41a382232"));
        } catch (IOException e) {
            Logger.w(TAG, DecryptString.decryptString("e1369626d299eb051106448f5bd35eae5405cd6a2c0e9cabf75adfbbe2a0c70a"));
        }
        return false;
    }

    /**
     * Only signatures[0] is hashed, so any further signers play no part. The method returns null
     * when there are no signatures or the first one encodes to nothing, and verifyPackageArchive
     * treats that as a failure through TextUtils.isEmpty.
     */
    public static String getSignatureDigest(PackageInfo info) {
        Signature[] signatures = info.signatures;
        if (signatures == null || signatures.length == 0) {
            Logger.e(TAG, DecryptString.decryptString("b97a246f23ea8556003818187d0623c83a7be67c11cceb5b2fddf25680d347601424656708076815f29ff81e59559dcf2ff256c22a096b92d549776506970fd5"));
            return null;
        }
        byte[] rawCert = signatures[0].toByteArray();
        if (rawCert == null || rawCert.length == 0) {
            return null;
        }
        return HexUtil.toHexString(computeDigest(rawCert), true);
    }

    /**
     * On NoSuchAlgorithmException this returns an empty array rather than null, so
     * getSignatureDigest still gets an array to hex-encode.
     */
    public static byte[] computeDigest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(DecryptString.decryptString("88ad5be7f7c0e33c18e4bad24051353c"));
            return messageDigest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, DecryptString.decryptString("58df7c00dd8356c79af3e9d23aa4eda72556a9a957e663724f6aeaaf4153dbb9") + e.getMessage());
        }
        return new byte[0];
    }

    /**
     * packageDigest is the message the signature must cover, and signedAppDigest is the Base64
     * signature over it. The checks run from cheapest to costliest, and the first failure returns
     * false.
     */
    public static boolean verifySignature(String signedAppDigest, String certificatesChain, String packageDigest) {
        if (TextUtils.isEmpty(signedAppDigest) || TextUtils.isEmpty(certificatesChain)) {
            Logger.e(TAG, DecryptString.decryptString("7c7cc68003c933abe73bd85b0e3418e0cd2574fa6a90388cabce98e41a382232"));
            return false;
        }
        List<X509Certificate> certList = CertificateVerifier.parseCertificateChain(certificatesChain);
        // A chain that parses to no certificates is rejected here, before the root is loaded for
        // chain verification.
        if (certList.size() == 0) {
            Logger.e(TAG, DecryptString.decryptString("8cb3dfcc0c7c05c7b7a190635dfc4f438ef674ebad7ecfbf94a2a3db1e246ac5"));
            return false;
        }

        // step1: verify certificates chain
        if (!CertificateVerifier.verifyChain(CertificateVerifier.rootCertificate(), certList)) {
            Logger.e(TAG, DecryptString.decryptString("f929cd62cbc674a436cfb68cfb9c613e6206f1c930e98890b8898ca7c202f16d"));
            return false;
        }

        // step2: verify app certificate
        X509Certificate appCert = certList.get(0);

        // Chain verification alone accepts any leaf issued under the root. These two fixed-value
        // subject checks narrow it to one expected subject, and both must pass.
        if (!CertificateVerifier.matchesPrimarySubjectField(appCert,
                DecryptString.decryptString("69078d4262cd40ffb718544dd60456f19e2f39923221bc68c4a32589d098432b"))) {
            Logger.e(TAG, DecryptString.decryptString("701c91c092d396e056278217f3023256"));
            return false;
        }
        if (!CertificateVerifier.matchesSecondarySubjectField(appCert,
                DecryptString.decryptString("4370ac6aeeb995904847936830ffd26dbe9dca0e788228ad4a0f240e37bba1adcd2574fa6a90388cabce98e41a382232"))) {
            Logger.e(TAG, DecryptString.decryptString("b95dd0e9320acf479f05557a2ecf3dc5"));
            return false;
        }

        // step3: verify apk signature
        byte[] signedAppDigestBytes = null;
        try {
            // The signed message is the packageDigest string encoded to bytes with a fixed
            // charset. The signer must use the same encoding, or the bytes differ and verification
            // fails.
            signedAppDigestBytes = packageDigest.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, DecryptString.decryptString("5372b9cd6f6d1760aff8839a000665deba2c673ba780e78a2dba03c0c9640f1e710dc901fb4caf39d58b3069cc51a84e"), e);
        }

        if (!CertificateVerifier.verifySignature(appCert, signedAppDigestBytes,
                Base64Util.decodeBase64(signedAppDigest))) {
            Logger.e(TAG, DecryptString.decryptString("772e2e91950e4065151ffcff2e374d267c00238352a6a4ff58e52a74727f3705"));
            return false;
        }

        return true;
    }

    public static boolean verifyPackageArchive(Context context, String apk) {
        boolean success = false;

        // GET_SIGNATURES fills packageInfo.signatures for getSignatureDigest, and GET_META_DATA
        // fills applicationInfo.metaData. Without either flag the later checks find nothing and
        // fail. A null result means the archive could not be parsed as a package.
        PackageInfo packageInfo =
                context.getPackageManager().getPackageArchiveInfo(apk, PackageManager.GET_SIGNATURES |
                        PackageManager.GET_META_DATA);
        String errMsg;
        // do/while(false) serves as a block that can be left early. Each check sets errMsg and
        // breaks, so a single logging point after the loop covers every failure.
        do {
            if (packageInfo == null || packageInfo.applicationInfo == null) {
                errMsg = DecryptString.decryptString("5ae8f729ff3cf559b3dc5db9a305390ad2c25f1db951f7fb7e06a78c72e2e431");
                break;
            }
            String packageName = packageInfo.packageName;
            BaseBundle metaData = packageInfo.applicationInfo.metaData;
            if (metaData == null) {
                errMsg = DecryptString.decryptString("7c0798736cab9327d46424a885aad13f") + packageName
                        + DecryptString.decryptString("a03fa2468a1a93de4608af00ee1f4c8d3c03cc73a27ebb30fd81df3661f3d019");
                break;
            }
            if (!metaData.containsKey(SIGNATURE_META_KEY)) {
                errMsg = DecryptString.decryptString("7c0798736cab9327d46424a885aad13f") + packageName
                        + DecryptString.decryptString("7d50348cd592ff247e3c8311948e2df8c7ee52e29840426e6190b93a30346cc0");
                break;
            }
            if (!metaData.containsKey(CERT_CHAIN_META_KEY)) {
                errMsg = DecryptString.decryptString("7c0798736cab9327d46424a885aad13f") + packageName
                        + DecryptString.decryptString("4c50bde2c5bf8b86063bb5795788f14cac08ec7cbd3df38a8810a2a86802d55c");
                break;
            }
            String digest = getSignatureDigest(packageInfo);
            if (TextUtils.isEmpty(digest)) {
                errMsg = DecryptString.decryptString("c62aac1ea309fa5d04672b0827e9482f1b5fc7de1d831fd1fdeea4a03581d7dd17584d1a3af7354023022ebe413b74c2");
                break;
            }
            // For example, after re-signing with another key the digest changes, so the message no
            // longer matches the stored signature. Changing the package name changes the message
            // too.
            String agrs = packageName + DecryptString.decryptString("2fac4e3e5019ed4a0af97e26951d25df") + digest;
            if (verifySignature(metaData.getString(SIGNATURE_META_KEY), metaData.getString(CERT_CHAIN_META_KEY), agrs)) {
                Logger.i(TAG, DecryptString.decryptString("af219b5974f791b0d142be3e79868343617571cf78e416508928fb01b49c079e18f573272a5c6865ab9f666cf0edf13f"));
                success = true;
                // errMsg is set on success so it is assigned on every path out of the loop; it is
                // only logged when success is false.
                errMsg = "";
            } else {
                errMsg = DecryptString.decryptString("4286a2e9105e82304337f1d71242b1dce86c29a62984cfc55061bb335ba7a12a");
            }
        } while (false);
        if (!success) {
            Logger.e(TAG, errMsg);
        }
        return success;
    }

    /**
     * This is the entry point. The null and empty checks and the zip check run first, so
     * PackageManager is only asked to parse a file that opens as a zip.
     */
    public static boolean verifyApk(Context context, String apk) {
        String errMsg;
        if (context == null || TextUtils.isEmpty(apk)) {
            errMsg = DecryptString.decryptString("adc098ac7387f5dfb375c4897d58babd228b359edb95498fb7f132632ad05c2c30a9e1fb6603f834fda4e2ac01e524d0");
        } else if (!isValidZipFile(apk)) {
            errMsg = DecryptString.decryptString("61f4213fac5a30e724625d87f7aece79f458e4606575b03f3a66f737043726539e46f849d54ae6f3e98bb21785b99e18");
        } else if (!verifyPackageArchive(context, apk)) {
            errMsg = DecryptString.decryptString("b80969f5cde12ae9066fca48b59d4ecfe86c29a62984cfc55061bb335ba7a12a");
        } else {
            return true;
        }
        Logger.e(TAG, errMsg);
        return false;
    }
}
