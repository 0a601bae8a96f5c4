package com.xiaomi.push.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;

import app.log.Logger2;
import app.push.AbstractConnection;
import app.push.BaseCommand;
import app.push.BindingCallback;
import app.push.ClientConfig;
import app.push.ConfigMessage;
import app.push.ConnectionListener;
import app.push.ConnectionStateListener;
import app.push.DeviceIdHolder;
import app.push.JobServiceManager;
import app.push.Listener;
import app.push.MessageFilter;
import app.push.NestedException;
import app.push.NetworkChangeCallback;
import app.push.PushConnection;
import app.push.PushPacket;
import app.push.PushStartupTask;
import app.push.PushStateListener;
import app.push.PushStatusManager;
import app.push.UploadManager;

/**
 * The push service: one connection to the push server (PushConnection), whose jobs run one at a
 * time on the service's thread. A start connects when the connection is down and pings when it is
 * up; so does the ping timer (JobServiceManager, whose job service and alarm start or signal this
 * service). Once connected it binds every client channel (ClientChannels) and runs its checks
 * (ConnectedCheck). The server's address is the manifest meta-data push_server (host) and
 * push_server_port.
 */
public class XMPushService extends Service {
    public static final String SERVER_KEY = "push_server";
    public static final String PORT_KEY = "push_server_port";

    /** A job of the service's thread; its type lets queued jobs of one kind be dropped. */
    public abstract static class Job {
        final int type;

        public Job(int type) {
            this.type = type;
        }

        /** What the job does, for the log. */
        public abstract String getDescription();

        public abstract void run();
    }

    /** A check the service runs each time its connection is up. */
    public interface ConnectedCheck {
        void run();
    }

    private HandlerThread thread;
    private Handler jobs;
    private PushConnection connection;
    private final ArrayList<ConnectedCheck> checks = new ArrayList<>();
    private final NetworkChangeCallback networkCallback = new NetworkChangeCallback();
    private final BroadcastReceiver pingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queueJob(new ConnectJob());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("XMPushService");
        thread.start();
        jobs = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Job job = (Job) msg.obj;
                try {
                    job.run();
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(job.getDescription(), e);
                }
            }
        };
        Bundle settings = null;
        try {
            settings = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logThrowable(e);
        }
        if (settings != null && settings.getString(SERVER_KEY) != null) {
            ClientConfig.setSharedKey(settings.getString(SERVER_KEY));
        }
        connection = new PushConnection(this, new ClientConfig(null, settings == null ? 0 : settings.getInt(PORT_KEY), null, null));
        UploadManager.init(this, connection);
        DeviceIdHolder.init(this);
        ConnectionListener received = new ConnectionListener(this);
        connection.addPacketListener(received, received);
        PushStateListener sent = new PushStateListener(this);
        connection.addWaitingListener(sent, sent);
        Channels channels = new Channels();
        connection.addStateListener(channels);
        connection.addPacketListener(channels, channels);
        PushStatusManager.bind(this, connection);
        checks.add(new PushStartupTask(this));
        JobServiceManager.init(this);
        IntentFilter filter = new IntentFilter(PushServiceConstants.ACTION_PING_TIMER);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(pingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pingReceiver, filter);
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        queueJob(new ConnectJob());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(pingReceiver);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.unregisterNetworkCallback(networkCallback);
        }
        JobServiceManager.stop();
        queueJob(new Job(0) {
            @Override
            public String getDescription() {
                return "disconnect";
            }

            @Override
            public void run() {
                onError(0, null);
            }
        });
        thread.quitSafely();
        super.onDestroy();
    }

    /** Queues a job; it runs after the jobs queued before it. */
    public void queueJob(Job job) {
        queueJob(job, 0L);
    }

    public void queueJob(Job job, long delayMillis) {
        jobs.sendMessageDelayed(jobs.obtainMessage(job.type, job), delayMillis);
    }

    /** Drops the queued jobs of this type. */
    public void removeJobs(int type) {
        jobs.removeMessages(type);
    }

    public AbstractConnection getConnection() {
        return connection;
    }

    /** True while the connection is up. */
    public boolean isConnected() {
        return connection != null && connection.getState() == 1;
    }

    /** Closes the connection for this reason; its channels are no longer bound. */
    public void onError(int reason, Exception exception) {
        Logger2.logDebugMessage("disconnect " + PushServiceConstants.reasonText(reason) + " " + exception);
        connection.onError(reason, exception);
        for (ClientChannels.Channel channel : ClientChannels.getInstance().getAllChannels()) {
            if (channel.getState() != ClientChannels.State.unbind) {
                channel.setState(ClientChannels.State.unbind, reason);
            }
        }
    }

    /** Connects when the connection is down, pings when it is up. */
    class ConnectJob extends Job {
        ConnectJob() {
            super(1);
        }

        @Override
        public String getDescription() {
            return "connect or ping";
        }

        @Override
        public void run() {
            try {
                if (isConnected()) {
                    connection.setSecure(false);
                } else {
                    connection.connectIfIdle();
                }
            } catch (Exception e) {
                onError(10, e);
            }
        }
    }

    /**
     * Binds the channels once the connection is up, starts the ping timer and runs the checks;
     * a bind answer (a ConfigMessage whose flag says bound) sets its channel's state.
     */
    class Channels implements ConnectionStateListener, Listener, MessageFilter {
        @Override
        public void onConnecting(AbstractConnection c) {
        }

        @Override
        public void onConnected(AbstractConnection c) {
            queueJob(new Job(5) {
                @Override
                public String getDescription() {
                    return "bind channels";
                }

                @Override
                public void run() {
                    JobServiceManager.setEnabled(true);
                    for (ClientChannels.Channel channel : ClientChannels.getInstance().getAllChannels()) {
                        if (channel.getState() == ClientChannels.State.unbind) {
                            bind(channel);
                        }
                    }
                    for (ConnectedCheck check : checks) {
                        check.run();
                    }
                }
            });
        }

        @Override
        public void onDisconnected(AbstractConnection c, int reason, Exception e) {
        }

        @Override
        public void onConnectionError(AbstractConnection c, Exception e) {
        }

        @Override
        public boolean accept(BaseCommand command) {
            return true;
        }

        @Override
        public void onSuccess(BaseCommand command) {
        }

        @Override
        public void onError(PushPacket packet) {
            if (!DecryptString.decryptString("d1506ee021a5ac71da6f0a96b5ad4b31").equals(packet.getTarget())) {
                return;
            }
            ClientChannels.Channel channel = ClientChannels.getInstance().getChannel(String.valueOf(packet.getCode()), packet.getIdString());
            if (channel != null && channel.getState() == ClientChannels.State.binding) {
                boolean bound = ConfigMessage.parseFrom(packet.encodeBody()).getEnabled();
                channel.setState(bound ? ClientChannels.State.binded : ClientChannels.State.unbind, 0);
            }
        }
    }

    private void bind(ClientChannels.Channel channel) {
        channel.setState(ClientChannels.State.binding, 0);
        new BindingCallback(this, channel).register();
        try {
            connection.sendPacket(channel);
        } catch (NestedException e) {
            onError(10, e);
        }
    }
}
