package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import app.log.LogSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The push client's leaf helpers: their rules and where hidden strings end them. */
@RunWith(RobolectricTestRunner.class)
public class PushLeavesTest {
    private static final String SEP = "56436b880f4135723e0cf933bb4f9312";
    private static final String CUT = "86d09d05f0e88800c374ad3b0c592ccd";

    @Test
    public void appendHexPrintsOnlyTheReadableBytes() {
        StringBuilder moved = new StringBuilder();
        CompareUtils.appendHex(ByteBuffer.wrap(new byte[]{1, 2, 3, 4}, 1, 2), moved);
        assertEquals("02" + SEP + "03", moved.toString());

        StringBuilder sliced = new StringBuilder();
        CompareUtils.appendHex(ByteBuffer.wrap(new byte[]{1, 2, 3, 4}, 2, 2).slice(), sliced);
        assertEquals("03" + SEP + "04", sliced.toString());

        StringBuilder whole = new StringBuilder();
        CompareUtils.appendHex(ByteBuffer.wrap(new byte[130], 2, 128).slice(), whole);
        assertFalse(whole.toString().endsWith(CUT));
        StringBuilder cut = new StringBuilder();
        CompareUtils.appendHex(ByteBuffer.wrap(new byte[130]), cut);
        assertTrue(cut.toString().endsWith("00" + CUT));
    }

    @Test
    public void signingAndCiphersEndAtTheirHiddenAlgorithms() {
        assertThrows(InvalidParameterException.class, () -> UrlSigner.buildSignature("get", "http://h/p", null, ""));
        assertThrows(IllegalStateException.class,
                () -> UrlSigner.buildSignature("get", "http://h/p", Collections.singletonMap("a", "1"), "s"));
        assertThrows(NoSuchAlgorithmException.class, () -> AesCipher.encrypt(new byte[16], new byte[]{1}));
        assertNull(Md5Hasher.md5Hex("a"));
    }

    @Test
    public void romInfoFallsBackWhenItsPropertiesAndClassesAreHidden() {
        assertEquals(0, RomUtils.getRomType());
        assertFalse(RomUtils.isCustomRom());
        assertFalse(RomUtils.isDevBuild());
        assertEquals("d", ReflectionCall.getProperty("k", "d"));
        assertEquals("b3cc2d476429526faa8b07728047306a" + "c365eb78c1ab999c14c3c3a83500f0f6" + Build.VERSION.INCREMENTAL,
                RomUtils.getRomVersion());
        assertThrows(ClassNotFoundException.class, () -> RomUtils.loadClass2(null, " "));
    }

    @Test
    public void fileLockEndsAtTheHiddenFileModeAndFreesThePathForTheNextTry() {
        Context app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "cache");
        assertThrows(IllegalArgumentException.class, () -> FileLocker.acquire(app, target));
        // Not "already locked": the failed try gave the path back.
        assertThrows(IllegalArgumentException.class, () -> FileLocker.acquire(app, target));
        assertTrue(new File(target.getAbsolutePath() + "e4ba2947aa5534c7412997a0730d4441").exists());
    }

    @Test
    public void directorySizeSumsNestedFiles() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sized");
        File a = write(new File(dir, "a"), 3);
        write(new File(dir, "sub/b"), 5);
        assertEquals(8, FileSizeUtil.calculateSize(dir));
        assertEquals(0, FileSizeUtil.calculateSize(a));
    }

    @Test
    public void compositeLoggerSendsEachLineToBothSinksInOrder() {
        List<String> lines = new ArrayList<>();
        CompositeLogger tee = new CompositeLogger(recorder("1", lines), recorder("2", lines));
        tee.log("a");
        tee.logThrowable("b", null);
        new CompositeLogger(null, recorder("2", lines)).log("c");
        assertEquals(List.of("1a", "2a", "1b", "2b", "2c"), lines);
    }

    private static LogSink recorder(String name, List<String> lines) {
        return new LogSink() {
            @Override
            public void logThrowable(String message, Throwable throwable) {
                lines.add(name + message);
            }

            @Override
            public void log(String message) {
                lines.add(name + message);
            }
        };
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
