package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.push.service.XMJobService;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ClientChannels;
import com.xiaomi.push.service.PushServiceConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Adler32;

/** The push service and its connection: start, connect, handshake, the state listeners and jobs. */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {
    private static final String HANDSHAKE = "54f34a4c8c67c37f7d820ac9e237c87d";

    private Application app;
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        Bundle settings = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        settings.putInt(XMPushService.PORT_KEY, server.getLocalPort());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Reads one frame: its header, then the payload as a packet, with its checksum checked. */
    private static PushPacket readFrame(DataInputStream in) throws Exception {
        byte[] header = new byte[8];
        in.readFully(header);
        ByteBuffer head = ByteBuffer.wrap(header);
        assertEquals(-15618, head.getShort());
        assertEquals(5, head.getShort());
        byte[] payload = new byte[head.getInt()];
        in.readFully(payload);
        Adler32 sum = new Adler32();
        sum.update(header);
        sum.update(payload);
        assertEquals((int) sum.getValue(), in.readInt());
        return PushPacket.parse(ByteBuffer.wrap(payload));
    }

    private static void writeFrame(DataOutputStream out, PushPacket packet) throws Exception {
        ByteBuffer body = packet.encode(null);
        ByteBuffer frame = ByteBuffer.allocate(8 + body.position());
        frame.putShort((short) -15618).putShort((short) 5).putInt(body.position()).put(body.array(), 0, body.position());
        Adler32 sum = new Adler32();
        sum.update(frame.array());
        out.write(frame.array());
        out.writeInt((int) sum.getValue());
        out.flush();
    }

    private static void await(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startConnectsToTheServerAndTheHandshakeEndsAtTheHiddenDigest() throws Exception {
        ServiceController<XMPushService> controller = Robolectric.buildService(XMPushService.class, new Intent(PushServiceConstants.ACTION_PING_TIMER)).create();
        XMPushService service = controller.get();
        CopyOnWriteArrayList<Object> seen = new CopyOnWriteArrayList<>();
        service.getConnection().addStateListener(new ConnectionStateListener() {
            @Override
            public void onConnecting(AbstractConnection connection) {
                seen.add("connecting");
            }

            @Override
            public void onConnected(AbstractConnection connection) {
                seen.add("connected");
            }

            @Override
            public void onDisconnected(AbstractConnection connection, int reason, Exception exception) {
                seen.add("disconnected");
            }

            @Override
            public void onConnectionError(AbstractConnection connection, Exception exception) {
                seen.add(exception);
            }
        });
        controller.startCommand(0, 1);
        try (Socket client = server.accept()) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            PushPacket hello = readFrame(in);
            assertEquals(HANDSHAKE, hello.getTarget());
            assertEquals("127.0.0.1", service.getConnection().getHost());

            PushPacket answer = new PushPacket();
            answer.setAction(HANDSHAKE, null);
            answer.setPayload(new PushEnvelope().setName("session-1").toByteArray(), null);
            writeFrame(new DataOutputStream(client.getOutputStream()), answer);
            // The session id's digest has a hidden algorithm name, so the handshake ends there and
            // the service closes the connection (reason 9, the reader's error).
            await(() -> service.getConnection().getState() == 2);
            assertEquals(-1, in.read());
        }
        assertEquals("connecting", seen.get(0));
        assertTrue(seen.get(1) instanceof NullPointerException);
        assertEquals(2, seen.size());
        assertEquals("", service.getConnection().sessionId);
        controller.destroy();
    }

    @Test
    public void aFrameJustUnderTheSmallBufferIsReadAfterALargeOne() throws Exception {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frames);
        PushPacket large = new PushPacket();
        large.setPayload(new byte[5000], null);
        writeFrame(out, large);
        PushPacket small = new PushPacket();
        small.setPayload(new byte[0], null);
        small.setPayload(new byte[2045 - small.getEncodedSize()], null);
        writeFrame(out, small);
        PacketReader reader = new PacketReader(new ByteArrayInputStream(frames.toByteArray()), null);
        assertEquals(large.getEncodedSize(), reader.readMessage().getEncodedSize());
        assertEquals(2045, reader.readMessage().getEncodedSize());
    }

    @Test
    public void aSocketErrorWithNoMessageGetsTheDefaultCode() {
        assertEquals(199, NetworkErrorMapper.errorCodeOf(new SocketException()));
    }

    @Test
    public void aRefusedConnectIsReportedAndClosesTheConnection() throws Exception {
        server.close();
        EventQueue.getInstance().drain();
        ServiceController<XMPushService> controller = Robolectric.buildService(XMPushService.class).create();
        AbstractConnection connection = controller.get().getConnection();
        controller.startCommand(0, 1);
        await(() -> connection.getState() == 2);
        await(() -> EventQueue.getInstance().size() >= 3);
        java.util.List<String> topics = new java.util.ArrayList<>();
        Map<String, Object> connect = null;
        for (EventQueue.LogEntry entry : EventQueue.getInstance().drain()) {
            MessageData event = (MessageData) entry.payload;
            topics.add(event.topic);
            if (event.topic.equals("connect")) {
                connect = event.params;
            }
        }
        assertEquals(java.util.Arrays.asList("connecting", "host_error", "connect", "disconnected"), topics);
        assertEquals(ConnectionState.FAILED.getCode(), connect.get("code"));
        assertEquals("127.0.0.1", connect.get("failed_hosts"));
        controller.destroy();
    }

    /** A processor class that a system property names, built with the connection. */
    public static class NamedProcessor implements ConnectionProcessor {
        final AbstractConnection connection;

        public NamedProcessor(AbstractConnection connection) {
            this.connection = connection;
        }
    }

    @Test
    public void aDebugConnectionBuildsItsProcessor() {
        String property = "8176cc4a8c06135e4f03745fb7ac42f6bc6ee65e371f839874478f1de71e4ff2";
        ClientConfig config = new ClientConfig(null, 0, null, null);
        config.setEnabled(true);
        System.setProperty(property, NamedProcessor.class.getName());
        try {
            PushConnection connection = new PushConnection(null, config);
            assertEquals(connection, ((NamedProcessor) connection.processor).connection);
        } finally {
            System.clearProperty(property);
        }
        // The default processor, LogManager, has a hidden date pattern: it cannot be built.
        try {
            new PushConnection(null, config);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Without debug, no processor is built.
        assertNull(new PushConnection(null, new ClientConfig(null, 0, null, null)).processor);
    }

    @Test
    public void aChannelIsBoundOnceConnectedAndItsFailedBindIsReported() throws Exception {
        ServiceController<XMPushService> controller = Robolectric.buildService(XMPushService.class).create();
        PushConnection fresh = new PushConnection(controller.get(), new ClientConfig(null, 0, null, null));
        fresh.setState(0, 0, null);
        assertTrue(fresh.isConnecting());
        fresh.setState(1, 0, null);
        assertTrue(fresh.isConnected());
        assertFalse(fresh.isConnecting());
        AbstractConnection connection = controller.get().getConnection();
        ClientChannels.Channel channel = new ClientChannels.Channel();
        channel.channelId = "7";
        channel.userId = "user-7";
        ClientChannels.getInstance().addChannel(channel);
        EventQueue.getInstance().drain();
        // The handshake that would move the connection to state 1 ends at its hidden digest
        // name, so the test moves it there itself.
        connection.setState(1, 0, null);
        // The channel has no auth method, so its bind goes unsigned; nothing was ever opened to
        // write it to: the service closes the connection, the channel is unbound and its bind is
        // reported with the connection's last error.
        java.util.List<Object> events = new java.util.ArrayList<>();
        await(() -> {
            for (EventQueue.LogEntry entry : EventQueue.getInstance().drain()) {
                events.add(entry.payload);
            }
            return events.stream().anyMatch(e -> e instanceof SubItem && ((SubItem) e).type == 1);
        });
        assertEquals(2, connection.getState());
        assertEquals(ClientChannels.State.unbind, channel.getState());
        SubItem item = (SubItem) events.stream().filter(e -> e instanceof SubItem && ((SubItem) e).type == 1).findFirst().get();
        assertEquals(ConnectionState.OTHER_ERROR.getValue(), item.status);
        assertEquals("user-7", item.token);
        assertEquals(7, item.code);
        assertTrue(JobServiceManager.isEnabled());
        controller.destroy();
    }

    @Test
    public void thePingTimerStartsThePushService() {
        JobServiceManager.init(app);
        JobServiceManager.setEnabled(true);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(XMJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        Robolectric.buildService(XMJobService.class).create().get().onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(XMPushService.class.getName(), started.getComponent().getClassName());
        assertEquals(PushServiceConstants.ACTION_PING_TIMER, started.getAction());
        JobServiceManager.stop();
        assertFalse(JobServiceManager.isEnabled());
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }

    /** A vendor's id service: transaction 1 answers the id, 2 whether it is on. */
    private static final class IdService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("vendor-id");
            } else {
                reply.writeInt(1);
            }
            return true;
        }
    }

    private static void installSystemApp(Application app, String packageName, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String aliasOffMainThread(StatusProvider provider) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String[] alias = new String[1];
        Thread reader = new Thread(() -> alias[0] = provider.getAlias());
        reader.start();
        reader.join();
        return alias[0];
    }

    @Test
    public void theIdSourceIsTheFirstInstalledVendorService() throws Exception {
        assertTrue(ConnectionFactory.create(app) instanceof DefaultStatusProvider);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vendor", "IdService"), new IdService());
        installSystemApp(app, "907bf8078b47d57804803c43e4234360", 20602000);
        installSystemApp(app, "b6378f49202fbea4e3c7465fbe91d06dc99b7e5bd008b32de8e125b0cf414bed", 1);
        StatusProvider first = ConnectionFactory.create(app);
        assertTrue(first instanceof ServiceBinder);
        assertEquals("vendor-id", aliasOffMainThread(first));
        assertTrue(first.isEnabled());
        shadowOf(app.getPackageManager()).removePackage("907bf8078b47d57804803c43e4234360");
        StatusProvider second = ConnectionFactory.create(app);
        assertTrue(second instanceof PushServiceConnector);
        assertEquals("vendor-id", aliasOffMainThread(second));
    }

    @Test
    public void theStartupCheckLoadsTheCachedRecordsUpToTheHiddenFileMode() throws Exception {
        File data = new File(app.getFilesDir(), "1438343656232b72b49353d9f152e5ce");
        new java.io.FileOutputStream(data).close();
        app.getSharedPreferences("7874df19edf0d61b08ae01a9b84bf747b25434d28113041c293632f347e05a86", 0)
                .edit().putString(app.getPackageName(), "1").commit();
        new PushStartupTask(app).run();
        // The load runs on JobScheduler: it makes its lock file, whose hidden open mode ends it, so
        // the records stay where they are for a later load.
        File lock = new File(app.getFilesDir(), "02d6fe7ed92ee1a8f6c4e4d27e49936c");
        await(lock::exists);
        Thread.sleep(200);
        assertTrue(data.exists());
    }

    @Test
    public void statsCarryTheDeviceId() {
        EventQueue.getInstance().drain();
        new StatsReporter().reportStats(app, new StatsRecord());
        MessageInfo info = new MessageInfo();
        info.id = 3;
        new StatsUploader().uploadRecords(app, java.util.Collections.singletonList(info));
        String id = DeviceUtils.getUniqueId(app, false);
        assertTrue(id.length() > 32);
        java.util.List<EventQueue.LogEntry> events = EventQueue.getInstance().drain();
        assertEquals(2, events.size());
        for (EventQueue.LogEntry entry : events) {
            assertEquals(id, ((MessageData) entry.payload).params.get("312d7008c6e68011cd529a872b856301"));
        }
        assertFalse(DeviceChecker.isTestDevice(app));
    }
}
