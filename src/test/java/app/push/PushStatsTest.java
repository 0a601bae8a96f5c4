package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.storage.PendingRecordSink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The push client's stats events, record databases, notifications and connect tasks. */
@RunWith(RobolectricTestRunner.class)
public class PushStatsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventQueue.getInstance().drain();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The events in the queue as "topic params". */
    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (EventQueue.LogEntry entry : EventQueue.getInstance().drain()) {
            MessageData data = (MessageData) entry.payload;
            if (!"receipts".equals(data.topic)) {
                out.add(data.topic + " " + data.params);
            }
        }
        return out;
    }

    @Test
    public void statsAndReportsReachTheEventQueue() {
        StatsManager.getInstance().recordEvent("opened", 3);
        EventReporter reporter = EventReporter.getInstance(app);
        reporter.reportEvent("launch", 7, 120L, 1000L);
        reporter.reportEvent("dropped", 7, 0L, 1000L);
        reporter.reportAlert("alert", "1005", "m1", "x");
        reporter.reportAlert("dropped", "1005", "", "x");

        List<String> events = events();
        assertEquals(3, events.size());
        assertTrue(events.get(0).startsWith("d06cca8ccb26a7d9615ada532dbf3bda "));
        assertTrue(events.get(0).contains("b25c822081ca3b9a6fd0017037b96edb=opened"));
        assertTrue(events.get(0).contains("3b8e8b1a37e3726ba515406732090e4f=3"));
        assertTrue(events.get(1).startsWith("launch ") && events.get(1).contains("duration=120"));
        assertTrue(events.get(2).startsWith("alert ") && events.get(2).contains("counter=5002") && events.get(2).contains("id=m1"));
    }

    @Test
    public void connectionTrafficAndSessionsAreReported() throws Exception {
        NetworkUtils.recordTraffic(app, "acct", 100, false, true, 1L);
        NetworkUtils.recordTraffic(app, "acct", 40, true, true, 2L);
        waitFor(() -> EventQueue.getInstance().size() > 0);
        List<String> traffic = events();
        assertEquals(1, traffic.size());
        assertTrue(traffic.get(0).startsWith("traffic ") && traffic.get(0).contains("sent=100") && traffic.get(0).contains("received=40"));

        new ReportTask4(app, "conn", true, 5L, 3, 10L, 1, "reg", 0).run();
        new ContextTask(app, 5L, false).run();
        new ContextTask(app, 6L, false).run();
        new DelayedRunner(app, 100_000L, false).run();
        new DelayedRunner(app, 110_000L, false).run();
        List<String> sessions = events();
        assertEquals(3, sessions.size());
        assertTrue(sessions.get(0).startsWith("session_event ") && sessions.get(0).contains("name=conn"));
        assertTrue(sessions.get(1).startsWith("install ") && sessions.get(1).contains("time=5"));
        assertTrue(sessions.get(2).startsWith("session ") && sessions.get(2).contains("count=1"));
    }

    /** The records in the database; -1 while it or its table is not there yet. */
    private static int count(String path) {
        if (!new java.io.File(path).exists()) {
            return -1;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) DatabaseUtils.queryNumEntries(db, DatabaseConfig.TABLE);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            db.close();
        }
    }

    @Test
    public void reportedMessageIsStoredAndAnOversizedDatabaseTrimmed() throws Exception {
        PushManager manager = PushManager.getInstance(app);
        String path = manager.getDbPath();
        manager.reportMessage("hello");
        waitFor(() -> count(path) == 1);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.query(DatabaseConfig.TABLE, new String[]{"genre", "data"}, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("report", cursor.getString(0));
        Book book = new Book();
        new Deserializer(new ReaderOptions(true, true, 4096)).deserialize(book, cursor.getBlob(1));
        cursor.close();
        db.close();
        assertEquals("hello", book.getTitle());

        String trimmed = app.getDatabasePath("trim.db").getPath();
        db = SQLiteDatabase.openOrCreateDatabase(trimmed, null);
        db.execSQL(DatabaseConfig.CREATE_TABLE);
        db.setVersion(1);
        for (int i = 0; i < 1005; i++) {
            ContentValues values = new ContentValues();
            values.put("genre", "g" + i);
            db.insert(DatabaseConfig.TABLE, null, values);
        }
        db.close();
        long max = DatabaseConfig.maxSize;
        DatabaseConfig.maxSize = 0;
        try {
            new ContextTask3("trim.db", new WeakReference<Context>(app)).run();
            waitFor(() -> count(trimmed) == 1000);
        } finally {
            DatabaseConfig.maxSize = max;
        }
        db = SQLiteDatabase.openDatabase(trimmed, null, SQLiteDatabase.OPEN_READONLY);
        cursor = db.rawQuery("SELECT MIN(genre) FROM " + DatabaseConfig.TABLE + " WHERE _id = (SELECT MIN(_id) FROM " + DatabaseConfig.TABLE + ")", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("g5", cursor.getString(0));
        cursor.close();
        db.close();
    }

    @Test
    public void notificationWithoutItsCustomLayoutCarriesTitleAndText() {
        CustomNotification builder = new CustomNotification(app, 1, "other.app");
        builder.setSmallIcon(android.R.drawable.star_on);
        builder.setContentTitle("Title");
        builder.setContentText("Text");
        Notification notification = builder.build();
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(builder.getRemoteViews() == null);
    }

    static class Outbox extends PendingRecordSink {
        final List<String> loaded = new ArrayList<>();

        Outbox(Context context) {
            super(context);
        }

        @Override
        public void onEntriesLoaded(List<String> entries) {
            loaded.addAll(entries);
        }
    }

    @Test
    public void connectTaskRunsTheStoreAndNotesTheTimeForASinkKind() throws Exception {
        StringListHandler messages = new StringListHandler(app);
        messages.add("first");
        messages.add("second\nline");
        ConnectTask task = new ConnectTask();
        task.setContext(app);
        task.setCallback(messages);
        task.run();
        List<String> sent = events();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith("messages ") && sent.get(0).contains("[first, second line]"));
        String prefs = "85c75e93cb8a4b26db13ac9dbdca0337d93730c983add50dd5c944804e65f3b9";
        String key = "403732f13a8a5698787917f3f9907aa42e0de231ecb8c2613ab477f390495d0d";
        Context stored = PrefsStore.getInstance(app).context;
        assertTrue(!stored.getSharedPreferences(prefs, 4).contains(key));

        Outbox outbox = new Outbox(app);
        outbox.add("queued");
        task.setCallback(outbox);
        task.run();
        assertEquals(List.of("queued"), outbox.loaded);
        assertTrue(stored.getSharedPreferences(prefs, 4).getLong(key, 0L) > 0L);
        task.run();
        assertEquals(List.of("queued"), outbox.loaded);

        PrefsStore.getInstance(app).putString("push_prefs", "k", "v");
        waitFor(() -> "v".equals(stored.getSharedPreferences("push_prefs", 4).getString("k", null)));
    }
}
