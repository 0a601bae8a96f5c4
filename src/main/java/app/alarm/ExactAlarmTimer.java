/*
 * Schedules one exact, one-shot alarm that runs a Runnable once after a fixed delay. The alarm's
 * target is a BroadcastReceiver registered at run time. start registers the receiver, builds a
 * broadcast PendingIntent for a single action string and hands it to AlarmManager. When that
 * broadcast arrives, the receiver marks the timer idle, unregisters itself and runs the callback.
 * The idle flag keeps at most one alarm in flight per instance: start refuses while it is false,
 * and stop or a delivered alarm sets it back to true so the timer can be started again.
 */
package app.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.decryptstringmanager.DecryptString;
import com.meizu.cloud.pushinternal.DebugLogger;

/**
 * 精确闹钟定时器
 * 
 * <p>使用 BroadcastReceiver 来接收定时器回调。
 */
@SuppressLint("MissingPermission")
public class ExactAlarmTimer {
    private Context context;
    private Runnable callback;
    private long delayMillis;
    private int alarmType;
    private AlarmManager alarmManager;
    private AlarmReceiver receiver;
    private PendingIntent pendingIntent;
    /**
     * Wall-clock millis of the last start, kept as text and used only in log messages for start,
     * stop and delivery.
     */
    private String startTime;
    /**
     * True when no alarm is pending. It gates start and decides whether stop cancels anything.
     */
    private boolean idle;

    public ExactAlarmTimer(Context context, Runnable callback, long delayMillis) {
        this(context, callback, delayMillis, true);
    }

    public ExactAlarmTimer(Context context, Runnable callback, long delayMillis, boolean isAlarmType) {
        // The application context outlives any Activity, and the receiver is registered and
        // unregistered on this same context.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.delayMillis = delayMillis;
        // RTC_WAKEUP wakes the device at the trigger time, while RTC waits until the device is
        // next awake. Both measure wall-clock time.
        this.alarmType = isAlarmType ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        this.alarmManager = (AlarmManager) this.context.getSystemService(DecryptString.decryptString("96e237b32f1980a7e4b42d291f5c31d8"));
        this.idle = true;
    }

    private void unregisterReceiver() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                // Cleared only after a successful unregister. If unregistering throws, the field
                // keeps the receiver and the error is only logged.
                receiver = null;
            }
        } catch (Exception e) {
            String errorMsg = DecryptString.decryptString("99f416ea2efb17199ac81fd78f20ae6f") + e.getMessage();
            DebugLogger.e(DecryptString.decryptString("deeb904974d3405d73b3528a1cc455cb"), errorMsg);
        }
    }

    public void stop() {
        // Cancelling is skipped when idle, so stop does nothing harmful before start or after the
        // alarm has fired. The receiver is still unregistered below.
        if (alarmManager != null && pendingIntent != null && !idle) {
            String logMsg = DecryptString.decryptString("c6194773ca793bf7adb3063d1c817489465001133f9afa43d08502b173d625b6") + startTime;
            DebugLogger.i(DecryptString.decryptString("deeb904974d3405d73b3528a1cc455cb"), logMsg);
            alarmManager.cancel(pendingIntent);
        }

        unregisterReceiver();
        idle = true;
    }

    public boolean start() {
        if (!idle) {
            DebugLogger.e(DecryptString.decryptString("deeb904974d3405d73b3528a1cc455cb"), 
                DecryptString.decryptString("ed0e20d0662315cdbaaf7ca82bcca8017eea9e80ba024b7a6f0b123de4a36369"));
            return false;
        }

        // Set before scheduling so a second start call returns false instead of registering
        // another receiver.
        idle = false;
        receiver = new AlarmReceiver();
        String action = DecryptString.decryptString("db0ad8f0dc0992266051402538cf59a7");
        context.registerReceiver(receiver, new IntentFilter(action));
        // Example: a 5000 ms delay started at wall time T makes the alarm due at T + 5000.
        startTime = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(action);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 1140850688);
        // On API 23 and later, setExactAndAllowWhileIdle lets the alarm fire in Doze. Older
        // releases only have setExact.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(alarmType, System.currentTimeMillis() + delayMillis, pendingIntent);
        } else {
            alarmManager.setExact(alarmType, System.currentTimeMillis() + delayMillis, pendingIntent);
        }

        String logMsg = DecryptString.decryptString("18602f16284feafe61db58875dd1e923d54b0e087b28ddbf2fcbaecd35a7dd22") + startTime;
        DebugLogger.i(DecryptString.decryptString("deeb904974d3405d73b3528a1cc455cb"), logMsg);
        return true;
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(DecryptString.decryptString("db0ad8f0dc0992266051402538cf59a7"))) {
                String logMsg = DecryptString.decryptString("7b9bdf6abbbeeb56a05310d593f6fe4f893b35632f41c643d22b96e418b1f99f225ec29fc5fb7e7f0436e9e893d70979") + startTime;
                DebugLogger.i(DecryptString.decryptString("deeb904974d3405d73b3528a1cc455cb"), logMsg);
                // Reset before the callback runs, so the callback itself may call start again.
                idle = true;
                unregisterReceiver();
                callback.run();
            }
        }
    }
}
