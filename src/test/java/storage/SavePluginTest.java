package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import program.app.DartSide;
import program.app.MainActivity;

/** Saving through MainActivity's engine: a file, byte arrays with names, a source path, bad arguments. */
@RunWith(RobolectricTestRunner.class)
public class SavePluginTest {
    private static final String SAVE = "945cac6f60fd6f42b01017ec1dcba1d9";
    private static final String SAVE_FILES = "a13f69771cb662e7db946609e292d53b";
    private static final String SAVE_SOURCE = "fcf506e1740e75f03f56d7b0a4a47a70";
    private static final String PATH = "79c5465ced7a7da8ac7f8d5d03f08e00";
    private static final String NAME = "2bd28cfdb77711bcb66817068cb741f3";
    private static final String BYTES = "5c2fcb7721b21b74326f64fb345b1430";
    private static final String NAMES = "ab92cdcb03f6ff1ef972ebfe0673517d";
    private static final String SOURCE = "9a14eb12bee3f3f467b505c7e2046b21";

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final DartSide dart = new DartSide(controller.get().getFlutterEngine());

    /** The send intent inside the chooser that the call started. */
    private Intent started() {
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void savesAFileAndASourcePath() {
        DartSide.Reply reply = dart.call(SavePlugin.CHANNEL, SAVE, Map.of(PATH, "/data/report.pdf", NAME, "report"));
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://program.app.files/data/report.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("report", send.getStringExtra(Intent.EXTRA_TITLE));

        assertEquals("success", dart.call(SavePlugin.CHANNEL, SAVE_SOURCE, Map.of(SOURCE, "/data/photos")).kind);
        send = started();
        assertEquals(Uri.parse("content://program.app.files/data/photos"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertNull(send.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void writesByteArraysUnderTheirNamesThenSavesThem() throws Exception {
        List<byte[]> bytes = List.of("one".getBytes(), "two".getBytes());
        assertEquals("success", dart.call(SavePlugin.CHANNEL, SAVE_FILES, Map.of(BYTES, bytes, NAMES, List.of("a.txt"))).kind);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        assertArrayEquals("one".getBytes(), Files.readAllBytes(new File(cache, "a.txt").toPath()));
        assertArrayEquals("two".getBytes(), Files.readAllBytes(new File(cache, "1").toPath()));
        Intent send = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(List.of(Uri.parse("content://program.app.files" + cache + "/a.txt"), Uri.parse("content://program.app.files" + cache + "/1")), uris);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The picked app reads them through the app's file provider.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uris.get(0))) {
            assertArrayEquals("one".getBytes(), in.readAllBytes());
        }

        DartSide.Reply unwritable = dart.call(SavePlugin.CHANNEL, SAVE_FILES, Map.of(BYTES, bytes, PATH, "/no/such/folder"));
        assertEquals("4f764bc787b76bdbf8fa9dbb5d8f55bf", unwritable.code);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void argumentsThatAreNotAMapOrLackThePathAnswerAnError() {
        DartSide.Reply notAMap = dart.call(SavePlugin.CHANNEL, SAVE, List.of("/data/report.pdf"));
        assertEquals("error", notAMap.kind);
        assertEquals("957b95cf702219b7817ce3aa1db60928ceab82f95226d4e9f39a91c0782f7b43", notAMap.value);
        assertEquals("error", dart.call(SavePlugin.CHANNEL, SAVE, Map.of(NAME, "report")).kind);
        assertEquals("notImplemented", dart.call(SavePlugin.CHANNEL, "unknown", Map.of()).kind);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void returningCallWaitsForTheActivityAnswerAndOneCallWaitsAtATime() {
        PermissionChecker checker = new PermissionChecker();
        MediaSaver saver = new MediaSaver(RuntimeEnvironment.getApplication(), checker);
        saver.setActivity(controller.get());
        DartSide.Reply first = new DartSide.Reply();
        DartSide.Reply second = new DartSide.Reply();
        assertTrue(checker.checkPermissions(first));
        assertFalse(checker.checkPermissions(second));
        assertEquals("error", second.kind);

        saver.saveFile("/data/report.pdf", null, true);
        assertEquals(MediaSaver.REQUEST_CODE, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        assertNull(first.kind);
        assertFalse(checker.onActivityResult(1, Activity.RESULT_OK, null));
        assertTrue(checker.onActivityResult(MediaSaver.REQUEST_CODE, Activity.RESULT_OK, null));
        assertEquals(true, first.value);
        assertTrue(checker.checkPermissions(second));
    }
}
