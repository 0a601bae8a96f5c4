package com.umeng.ut.utdid;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.umeng.ut.core.network.RequestTask;
import com.umeng.ut.core.network.SignedResponse;
import com.umeng.ut.security.DigestUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The device id through the SDK's facade (as MainApplication asks for it), its upload and answer. */
@RunWith(RobolectricTestRunner.class)
public class UtdidTest {
  // Prefs files and keys as the SDK holds them (hidden-string keys).
  private static final String PREFS = "d0b417e2cbc2f2fe04aea1f02b7156fe";
  private static final String ID = "f4f85832f4d8044a1d683a8f7b158c26";
  private static final String GENERATED = "f4c6e368f6b43b6b8a255c058045de13";
  private static final String UPLOAD_FLAG = "8e99f448dc993ab28a0b57165f6c1620";
  private static final String INTERVAL = "d9e433c60818090c1a7d1926299245f5";
  private static final String LAST_REPORT = "1e4157a1349452022cfa1f0475042f49";
  private static final String LEGACY = "6684f6115d43c1f0fb5318ab1ea31816";
  private static final String LEGACY_2 = "f16dedca30b29b648e8ef9bea8fa269b";
  private static final String LEGACY_MARKER = "96ab75fbd8ef51a441dd07561a508163";
  private static final String LEGACY_ID = "7883215e777915e141db073e0ce25533";
  private static final String FALLBACK = "61fac0421c5bdc984d3da5ae97b384802a1d928ee3f0006bd5357154030d3f68";
  // The answer's keys: result code, object, server id, interval.
  private static final String CODE = "455fc00a9a877420f0625a54d1a63e25";
  private static final String OBJECT = "65596d1c7d5febf04794968b1407d21b";
  private static final String SERVER_ID = "e3fd995e7ebd335829db469645c75409";
  private static final String NEXT_INTERVAL = "7b819be396b56e6b1a800aa5024f242d";
  private static final String UTDID = "AbCdEfGhIjKlMnOpQrStUv+/";

  private final Application app = RuntimeEnvironment.getApplication();
  private HttpServer server;

  @Before
  public void setUp() throws Exception {
    reset("");
  }

  @After
  public void tearDown() throws Exception {
    if (server != null) {
      server.stop(0);
    }
    reset("");
  }

  /** A new process: the SDK's singletons as they are before the first call. */
  private void reset(String cachedUtdid) throws Exception {
    Field instance = UtdidStorage.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    Field utdid = UtdidManager.class.getDeclaredField("utdid");
    utdid.setAccessible(true);
    utdid.set(UtdidManager.getInstance(), cachedUtdid);
  }

  private SharedPreferences prefs(String name) {
    return app.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  private UtdidStorage storage() {
    return UtdidStorage.getInstance(app);
  }

  private static String answer(String serverId, long interval) throws Exception {
    return new JSONObject().put(CODE, 0)
        .put(OBJECT, new JSONObject().put(SERVER_ID, serverId).put(NEXT_INTERVAL, interval)).toString();
  }

  @Test
  public void freshInstallGetsTheFallbackAndStoresNothing() {
    // The HMAC algorithm's name is hidden, so no id can be generated.
    assertEquals(FALLBACK, Utdid.getUtdid(app));
    assertEquals("", UtdidManager.getInstance().getCachedUtdid());
    assertTrue(prefs(PREFS).getAll().isEmpty());
  }

  @Test
  public void storedIdIsUploadedOncePerCooldown() throws Exception {
    List<String> seen = new CopyOnWriteArrayList<>();
    CountDownLatch requested = new CountDownLatch(1);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = exchange.getRequestBody()) {
        in.transferTo(body);
      }
      seen.add(exchange.getRequestMethod() + " " + body.toString("UTF-8") + " "
          + exchange.getRequestHeaders().getFirst(RequestTask.SIGN_HEADER));
      byte[] reply = "{}".getBytes(UTF_8);
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
      requested.countDown();
    });
    server.start();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .applicationInfo.metaData.putString(RequestTask.SERVER_KEY,
            "http://127.0.0.1:" + server.getAddress().getPort() + "/utdid");
    prefs(PREFS).edit().putString(ID, UTDID).commit();

    assertEquals(UTDID, Utdid.getUtdid(app));
    assertEquals(UTDID, UtdidManager.getInstance().getCachedUtdid());
    assertTrue(requested.await(10, TimeUnit.SECONDS));
    assertEquals("POST " + UTDID + " " + DigestUtil.sign(UTDID), seen.get(0));
    // Within the cooldown that the first upload started, nothing is sent.
    new RequestTask(app).run();
    assertEquals(1, seen.size());
  }

  @Test
  public void storedIdIsSkippedOnlineOnceTheServerClearedTheUploadFlag() throws Exception {
    prefs(PREFS).edit().putString(ID, UTDID).putBoolean(UPLOAD_FLAG, false).commit();
    assertEquals(FALLBACK, Utdid.getUtdid(app));
    reset("");
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(null);
    assertEquals(UTDID, Utdid.getUtdid(app));
  }

  @Test
  public void legacyIdIsCopiedToTheStore() throws Exception {
    prefs(LEGACY).edit().putString(LEGACY_MARKER, "1").commit();
    prefs(LEGACY_2).edit().putString(LEGACY_ID, UTDID).commit();
    assertEquals(UTDID, Utdid.getUtdid(app));
    assertEquals(UTDID, prefs(PREFS).getString(ID, null));
    assertFalse(prefs(PREFS).getBoolean(GENERATED, true));
    // Without the marker the legacy id is not read.
    reset("");
    prefs(PREFS).edit().clear().commit();
    prefs(LEGACY).edit().clear().putString(LEGACY_ID, UTDID).commit();
    assertEquals(FALLBACK, Utdid.getUtdid(app));
  }

  @Test
  public void invalidIdsAreNeverReturned() {
    prefs(PREFS).edit().putString(ID, "tooShort").commit();
    prefs(LEGACY).edit().putString(LEGACY_MARKER, "1").putString(LEGACY_ID, UTDID + "x").commit();
    assertEquals(FALLBACK, Utdid.getUtdid(app));
    assertEquals(FALLBACK, Utdid.getUtdid(app));
  }

  @Test
  public void reportCooldownIsClampedToTenMinutes() throws Exception {
    long now = System.currentTimeMillis();
    assertTrue(storage().shouldReportNow());
    assertFalse(storage().shouldReportNow());
    // 300 s asked; 600 s kept.
    reset("");
    prefs(PREFS).edit().putLong(INTERVAL, 300L).putLong(LAST_REPORT, now - 400_000L).commit();
    assertFalse(storage().shouldReportNow());
    reset("");
    prefs(PREFS).edit().putLong(LAST_REPORT, now - 601_000L).commit();
    assertTrue(storage().shouldReportNow());
    // The default is seven days.
    reset("");
    prefs(PREFS).edit().remove(INTERVAL).putLong(LAST_REPORT, now - 6 * 86_400_000L).commit();
    assertFalse(storage().shouldReportNow());
  }

  @Test
  public void answerSavesTheServerIdAndInterval() throws Exception {
    storage();
    ResponseParser parsed = ResponseParser.parse(answer("server-id", 3600L));
    assertTrue(ResponseParser.isValidCode(parsed.code));
    assertEquals("server-id", storage().getSavedUtdid());
    assertEquals(3600L, prefs(PREFS).getLong(INTERVAL, 0L));
    assertFalse(prefs(PREFS).getBoolean(UPLOAD_FLAG, true));
    // An id of one character is not saved; an unreadable answer has no valid code.
    prefs(PREFS).edit().clear().commit();
    ResponseParser.parse(answer("x", 0L));
    assertNull(storage().getSavedUtdid());
    assertFalse(ResponseParser.isValidCode(ResponseParser.parse("junk").code));
    assertFalse(ResponseParser.isValidCode(10012));
  }

  @Test
  public void signedAnswerEndsAtTheHiddenCharset() throws Exception {
    storage();
    byte[] body = answer("server-id", 3600L).getBytes(UTF_8);
    // The charset's name is hidden, so the body reads as "" and never parses.
    assertFalse(SignatureVerifier.verifyAndCheck(new SignedResponse(body, DigestUtil.sign(""))));
    assertFalse(SignatureVerifier.verifyAndCheck(new SignedResponse(body, "bad")));
    assertNull(storage().getSavedUtdid());
  }
}
