package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The push client's runners, queues and jobs: TaskScheduler, JobScheduler, TaskQueue, periodic jobs, requests. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String JOB_PREFS = "3188eb8de3d61600041a7d8eae4596f6";
    private static final String EXPORT_DIR = "639fbcb620ae1ab8133ab958c09d25bf";

    private Application app;
    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> {
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "answer".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/fail", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String host, String path) {
        return "http://" + host + ":" + server.getAddress().getPort() + path;
    }

    /** Lets the main looper's clock and the workers run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void taskSchedulerRunsTasksOnItsWorkerAndReportsStartAndFinishOnTheMainLooper() throws Exception {
        List<String> steps = Collections.synchronizedList(new ArrayList<>());
        TaskRunner.Task task = new TaskRunner.Task() {
            @Override
            public void onStart() {
                steps.add("start " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void execute() {
                steps.add("execute " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onFinish() {
                steps.add("finish " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        TaskScheduler.executeDelayed(task, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Thread.sleep(100);
        assertTrue(steps.isEmpty());
        waitFor(() -> steps.size() == 3);
        assertTrue(steps.contains("execute false"));
        assertTrue(steps.indexOf("start true") >= 0 && steps.indexOf("start true") < steps.indexOf("finish true"));

        // A task that throws does not end the worker: the next one still runs.
        TaskScheduler.execute(new TaskRunner.Task() {
            @Override
            public void execute() {
                throw new IllegalStateException("task failed");
            }
        });
        TaskScheduler.execute(task);
        waitFor(() -> Collections.frequency(steps, "execute false") == 2);
    }

    @Test
    public void keyedJobsRunOnceAtATimeAndRepeatingJobsWaitOutTheirPeriod() throws Exception {
        JobScheduler scheduler = JobScheduler.getInstance(app);
        List<String> runs = Collections.synchronizedList(new ArrayList<>());
        JobScheduler.KeyedTask once = new JobScheduler.KeyedTask() {
            @Override
            public String getKey() {
                return "test_once";
            }

            @Override
            public void run() {
                runs.add("once");
            }
        };
        assertTrue(scheduler.scheduleDelayed(once, 1));
        assertFalse(scheduler.scheduleDelayed(once, 0));
        waitFor(() -> runs.size() == 1 && !scheduler.scheduledFutures.containsKey("test_once"));
        assertTrue(scheduler.scheduleOnce(once));
        waitFor(() -> runs.size() == 2);

        JobScheduler.KeyedTask repeating = new JobScheduler.KeyedTask() {
            @Override
            public String getKey() {
                return "test_repeating";
            }

            @Override
            public void run() {
                runs.add("repeating");
            }
        };
        String stamp = "99ab5a33ba30422fd3ee4c39c14df1b0test_repeating";
        scheduler.prefs.edit().putLong(stamp, System.currentTimeMillis() - 600_000L).commit();
        assertTrue(scheduler.scheduleRepeatingDelayed(repeating, 3600, 0));
        long delay = scheduler.scheduledFutures.get("test_repeating").getDelay(TimeUnit.SECONDS);
        assertTrue("delay " + delay, delay > 2990 && delay <= 3000);
        assertTrue(scheduler.cancel("test_repeating"));

        long before = System.currentTimeMillis();
        scheduler.prefs.edit().remove(stamp).commit();
        assertTrue(scheduler.scheduleOnceAfter(repeating, 3600));
        waitFor(() -> scheduler.prefs.getLong(stamp, 0L) >= before);
        assertTrue(runs.contains("repeating"));
        scheduler.cancel("test_repeating");
    }

    @Test
    public void cleanupEmptiesTheExportDirectoryOnlyOnWritableStorage() throws Exception {
        TaskQueue queue = TaskQueue.getInstance(app);
        File dir = new File(app.getExternalFilesDir(null) + EXPORT_DIR);
        assertTrue(dir.mkdirs());
        File old = new File(dir, "old.zip");
        assertTrue(old.createNewFile());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        queue.new CleanupTask().execute();
        assertTrue(old.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        queue.new CleanupTask().execute();
        assertFalse(old.exists());
    }

    private File export(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("log lines".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void exportedLogIsUploadedWithTheDeviceAndNetworkThenRemoved() throws Exception {
        TaskQueue queue = TaskQueue.getInstance(app);
        queue.tasks.clear();
        File file = export("logs.zip");
        queue.tasks.add(queue.new RetryUploadTask(url("127.0.0.1", "/ok"), "why", file, true));
        queue.flush();
        waitFor(() -> !file.exists());
        assertEquals(1, requests.size());
        String body = requests.get(0);
        assertTrue(body.contains("name=\"7adcd16f8abaddc240e6245b46b63372\"\r\n\r\nwhy"));
        assertTrue(body.contains("name=\"c887b4d6ac5c89e47a2b8de0acdb80f3\"\r\n\r\n" + com.xiaomi.push.service.DeviceName.get()));
        assertTrue(body.contains("name=\"0957c50c1505cfc66cca0f43c7ffaef4\"\r\n\r\n" + HttpClientUtils.getNetworkKey(app)));
        assertTrue(body.contains("name=\"a3e48e28d41aefd7043e87fd6d2944f0\"; filename=\"logs.zip\""));
        assertTrue(body.contains("log lines"));
    }

    @Test
    public void failedUploadIsTriedThreeTimesAndOneOverTheDailyLimitNotAtAll() throws Exception {
        TaskQueue queue = TaskQueue.getInstance(app);
        queue.tasks.clear();
        File failing = export("failing.zip");
        queue.tasks.add(queue.new RetryUploadTask(url("127.0.0.1", "/fail"), "", failing, true));
        queue.flush();
        waitFor(() -> !failing.exists() || requests.size() > 3);
        assertEquals(3, requests.size());

        JSONObject count = new JSONObject().put("4d26c7fb19f26d80158a92c8a31b492c", System.currentTimeMillis())
                .put("9cfdd856c8f783dffae7d1030e0e0f88", 11);
        app.getSharedPreferences("f0c910eba45328c545396a50559adf9f", 0).edit()
                .putString("eac872de3b2d6c8a782c74293dd0f1e8", count.toString()).commit();
        File refused = export("refused.zip");
        queue.tasks.add(queue.new RetryUploadTask(url("127.0.0.1", "/ok"), "", refused, true));
        queue.flush();
        waitFor(() -> !refused.exists());
        assertEquals(3, requests.size());
    }

    @Test
    public void requestsGoThroughTheHostConfigBestAddressFirstAfterTheAppStarted() throws Exception {
        String url = url("svc.test", "/ok");
        HostStats config = new HostStats("svc.test");
        config.putEntry(new ScoreRecord("127.0.0.1", 1));
        config.putEntry(new ScoreRecord("127.0.0.2", 2));
        RemoteConfig.getInstance().putHostConfig("svc.test", config);

        assertEquals("answer", RequestSender.send(app, url, List.of(new StringPair("k", "v"))));
        assertEquals(List.of("/ok?k=v "), requests);
        assertEquals(List.of("127.0.0.1", "127.0.0.2"), config.collectHosts(true));

        // the config server's address is a hidden string: no fresh config for a new name, none for addresses
        assertFalse(RemoteConfig.getInstance().getConfig("other.test", true).isFresh());
        assertNull(RemoteConfig.getInstance().getConfig("10.0.0.1", true));
    }

    @Test
    public void periodicJobsAreScheduledTwoDaysAfterTheFirstStart() throws Exception {
        PeriodicJobScheduler periodic = PeriodicJobScheduler.getInstance(app);
        Field field = PeriodicJobScheduler.class.getDeclaredField("context");
        field.setAccessible(true);
        Context context = (Context) field.get(periodic);
        JobScheduler scheduler = JobScheduler.getInstance(app);
        scheduler.cancel("push_job");
        scheduler.cancel("upload_job");
        context.getSharedPreferences(JOB_PREFS, 0).edit().putLong("0080a9b21f62cbe68c866e939275d318",
                System.currentTimeMillis() - 3 * 24 * 3600_000L).commit();

        periodic.start();
        waitFor(() -> scheduler.scheduledFutures.containsKey("push_job"));
        scheduler.cancel("push_job");
        scheduler.cancel("upload_job");
    }

    public static class OtherActivity extends Activity {
    }

    @Test
    public void pageTrackerReportsAPageOnlyWhenItsOwnPauseFollowsItsResume() {
        PageTracker tracker = new PageTracker(app, "");
        Activity page = Robolectric.buildActivity(Activity.class).get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).get();
        int before = ThrottledUploadTask.pending.size();
        tracker.onActivityResumed(page);
        tracker.onActivityPaused(other);
        assertEquals(before, ThrottledUploadTask.pending.size());
        tracker.onActivityResumed(page);
        tracker.onActivityPaused(page);
        assertEquals(before + 1, ThrottledUploadTask.pending.size());
        Receipt receipt = ThrottledUploadTask.pending.get(before);
        assertTrue(receipt.getLabel().startsWith(app.getPackageName() + "10fa457fea968ef5c5866a500100498a" + page.getLocalClassName()));
    }
}
