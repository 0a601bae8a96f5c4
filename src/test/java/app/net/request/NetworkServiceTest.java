package app.net.request;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import anetwork.channel.aidl.RequestListener;
import anetwork.channel.aidl.e_2;
import app.settings.ConfigManager;
import remote.RemoteRequest;
import remote.RequestHandle;
import remote.RequestResult;

/** The network service as the manifest declares it, against an HTTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    // Header names as the app holds them (hidden-string keys).
    private static final String SET_COOKIE = "a3ac333d91170f951e2157272e01f9cb";
    private static final String COOKIE = "0ad0949caf27ddc92f182f64d65890c4";
    private static final String LOCATION = "b25dc63330acfeb0a3071a7f32eb791e";
    private static final String CACHE_CONTROL = "f7c135ce3f635960cfff7774773c8249";

    private HttpServer server;
    private final ExecutorService serverThreads = Executors.newCachedThreadPool();
    private final CountDownLatch release = new CountDownLatch(1);
    /** "path cookie" of each request the server got. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private e_2 network;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(serverThreads);
        server.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkService.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        network = e_2.Stub.asInterface(Robolectric.buildService(NetworkService.class, intent).create().get().onBind(intent));
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
        serverThreads.shutdownNow();
    }

    private void serve(String path, int code, String body, String... headers) {
        server.createContext(path, exchange -> respond(exchange, code, body, headers));
    }

    private void respond(HttpExchange exchange, int code, String body, String... headers) throws IOException {
        seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst(COOKIE));
        for (int i = 0; i < headers.length; i += 2) {
            exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Answers only when the test ends. */
    private void stall(String path) {
        server.createContext(path, exchange -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
    }

    private RemoteRequest request(String path) {
        return new RemoteRequest("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private String get(String path) throws Exception {
        RequestResult result = network.sendSync(request(path));
        assertEquals(200, result.getStatusCode());
        return new String(result.getBytes(), UTF_8);
    }

    /** Records what the service tells a client listener. */
    static class Listener implements RequestListener {
        final CountDownLatch finished = new CountDownLatch(1);
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        volatile int code;
        volatile int finishCode;

        @Override
        public void onResponseCode(int code, Map<String, List<String>> headers) {
            this.code = code;
        }

        @Override
        public synchronized void onDataReceived(int index, int total, byte[] data) {
            body.write(data, 0, data.length);
        }

        @Override
        public void onFinished(int code, String message) {
            finishCode = code;
            finished.countDown();
        }

        Listener await() throws InterruptedException {
            assertTrue(finished.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void asyncRequestCallsTheListenerWithCodeBodyAndFinish() throws Exception {
        serve("/hello", 200, "hello");
        Listener listener = new Listener();
        assertNotNull(network.sendAsync(request("/hello"), listener));
        listener.await();
        assertEquals(200, listener.code);
        assertEquals("hello", listener.body.toString("UTF-8"));
        assertEquals(200, listener.finishCode);
    }

    @Test
    public void syncRequestReadsTheWholeStreamedBody() throws Exception {
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            big.append(i).append(',');
        }
        serve("/big", 200, big.toString(), "X-Kind", "numbers");
        RequestResult result = network.sendSync(request("/big"));
        assertEquals(200, result.getStatusCode());
        assertArrayEquals(big.toString().getBytes(UTF_8), result.getBytes());
        assertTrue(result.getHeaders().toString().contains("numbers"));

        assertEquals(-103, network.sendSync(new RemoteRequest("not a url")).getStatusCode());
    }

    @Test
    public void attemptThatTimesOutOnTheSocketIsRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.createContext("/flaky", exchange -> {
            if (calls.incrementAndGet() == 1) {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
            respond(exchange, 200, "second");
        });
        RemoteRequest request = request("/flaky");
        request.readTimeout = 1000;
        RequestResult result = network.sendSync(request);
        assertEquals(200, result.getStatusCode());
        assertEquals("second", new String(result.getBytes(), UTF_8));
        assertEquals(2, calls.get());
    }

    @Test
    public void redirectIsFollowedThroughTheLocationHeader() throws Exception {
        serve("/new", 200, "moved");
        serve("/old", 302, "", LOCATION, request("/new").url);
        assertEquals("moved", get("/old"));
    }

    @Test
    public void cacheableResponseIsServedFromTheCacheTheSecondTime() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.createContext("/cached", exchange -> {
            calls.incrementAndGet();
            respond(exchange, 200, "fresh", CACHE_CONTROL, "max-age=60");
        });
        assertEquals("fresh", get("/cached"));
        assertEquals("fresh", get("/cached"));
        assertEquals(1, calls.get());
    }

    @Test
    public void cookieSetByAResponseIsSentOnBothRequestPaths() throws Exception {
        serve("/login", 200, "in", SET_COOKIE, "sid=42");
        serve("/me", 200, "me");
        serve("/rule/me", 200, "me");
        get("/login");
        get("/me");
        // A host with a path rule goes through NetworkRequestTask instead of the cache chain.
        ConfigManager.parsePathRules("{\"127.0.0.1\":[\"/rule\"]}");
        try {
            get("/rule/me");
        } finally {
            ConfigManager.parsePathRules(null);
        }
        assertTrue(seen.toString(), seen.contains("/me sid=42"));
        assertTrue(seen.toString(), seen.contains("/rule/me sid=42"));
    }

    @Test
    public void requestEndsWith202OnTimeoutAnd204OnCancel() throws Exception {
        stall("/stall");
        RemoteRequest slow = request("/stall");
        slow.connectTimeout = 300;
        slow.readTimeout = 0;
        Listener timedOut = new Listener();
        network.sendAsync(slow, timedOut);
        assertEquals(-202, timedOut.await().finishCode);

        Listener cancelled = new Listener();
        RequestHandle handle = network.sendAsync(request("/stall"), cancelled);
        assertTrue(handle.cancel());
        assertEquals(-204, cancelled.await().finishCode);
    }
}
