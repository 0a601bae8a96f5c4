package com.huawei.hms.feature.dynamic.certificate;

import static com.huawei.hms.device.TestCertificates.LEAF;
import static com.huawei.hms.device.TestCertificates.ROOT;
import static com.huawei.hms.device.TestCertificates.certificate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Module APK checks: archive and signature checks, the chain rules, trusted packages and paths. */
@RunWith(RobolectricTestRunner.class)
public class CertificateChecksTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static PackageInfo installed(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void onlyAReadableSignedArchivePasses() throws Exception {
        File notZip = new File(app.getCacheDir(), "not.apk");
        try (FileOutputStream out = new FileOutputStream(notZip)) {
            out.write("text".getBytes(StandardCharsets.UTF_8));
        }
        File zip = new File(app.getCacheDir(), "plain.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a"));
        }
        assertFalse(SignatureVerifier.verifyApk(null, zip.getPath()));
        assertFalse(SignatureVerifier.isValidZipFile(notZip.getPath()));
        assertTrue(SignatureVerifier.isValidZipFile(zip.getPath()));
        assertFalse(SignatureVerifier.verifyApk(app, zip.getPath()));
        // The hidden digest algorithm gives an empty digest; the hidden certificate type no chain.
        assertEquals(0, SignatureVerifier.computeDigest(new byte[] {1}).length);
        assertFalse(SignatureVerifier.verifySignature("c2ln", "[\"" + LEAF + "\",\"" + ROOT + "\"]", "digest"));
    }

    @Test
    public void aChainIsWalkedFromTheRootEndAndItsSubjectFieldsUseHiddenKeys() throws Exception {
        X509Certificate root = certificate(ROOT);
        X509Certificate leaf = certificate(LEAF);
        assertNull(CertificateVerifier.rootCertificate());
        assertTrue(CertificateVerifier.verifyChain(root, Collections.singletonList(leaf)));
        assertTrue(CertificateVerifier.verifyChain(root, Arrays.asList(leaf, root)));
        assertFalse(CertificateVerifier.verifyChain(root, Arrays.asList(root, leaf)));
        assertFalse(CertificateVerifier.verifyChain(null, Collections.singletonList(leaf)));
        assertFalse(CertificateVerifier.matchesPrimarySubjectField(leaf, "leaf"));
    }

    @Test
    public void hmsCountsAsInstalledOnlyUnderItsPackageName() {
        assertFalse(PackageChecker.isTrustedPackageInstalled(app));
        shadowOf(app.getPackageManager()).installPackage(installed("907bf8078b47d57804803c43e4234360", 0));
        assertTrue(PackageChecker.isTrustedPackageInstalled(app));
    }

    @Test
    public void systemFlagAndModulePathRules() throws Exception {
        shadowOf(app.getPackageManager()).installPackage(installed("sys", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(app.getPackageManager()).installPackage(installed("user", 0));
        assertTrue(PackageChecker.isSystemApp(app, "sys"));
        assertFalse(PackageChecker.isSystemApp(app, "user"));
        assertFalse(PackageChecker.hasAppInfoFieldFlag(app, "sys"));
        File module = new File(app.getCacheDir(), "m.apk");
        assertTrue(module.createNewFile());
        assertFalse(PackageChecker.isTrustedModulePath(app, module.getPath()));
    }
}
