package app.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.decryptstringmanager.DecryptString;

import app.log.Logger2;

class AlarmScheduler implements JobServiceManager.ServiceController {

    protected Context context;

    private PendingIntent pendingIntent;
    private volatile long nextTriggerTime;


    public AlarmScheduler(Context context) {
        this.pendingIntent = null;
        this.context = null;
        this.nextTriggerTime = 0;
        this.context = context;
    }


    /**
     * Sets the alarm through a reflective lookup of a three-argument AlarmManager method. Any
     * failure is logged and no alarm is set. Type 2 is ELAPSED_REALTIME, which matches the
     * elapsedRealtime base of the trigger times.
     */
    private void setAlarmCompat(AlarmManager alarmManager, long l, PendingIntent pendingIntent) {
        try {
            AlarmManager.class.getMethod(DecryptString.decryptString("5e7eaf775e3394effaf8a40a2e9984ac"), new Class[]{Integer.TYPE, Long.TYPE, PendingIntent.class}).invoke(alarmManager, new Object[]{2, Long.valueOf(l), pendingIntent});
        } catch (Exception e) {
            Logger2.logErrorMessage(DecryptString.decryptString("a51dc768e893e9a59856fa971051bc1d64a5e55dfe3471331c67a212c7075714912c6c20d89fbe406a3e8ec07298dce1") + e);
        }
    }

    /**
     * Clears the trigger time even when no alarm is pending, so isActive reports false afterwards.
     */
    @Override
    public void stop() {

        String msg = DecryptString.decryptString("d5ffb0e0c62c4501a1a4d9ad6c31c815ba79121e26bbe9653af345e3846982f2");
        if (this.pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(DecryptString.decryptString("96e237b32f1980a7e4b42d291f5c31d8"));
            try {
                alarmManager.cancel(this.pendingIntent);
            } catch (Exception e) {
            } finally {
                this.pendingIntent = null;
                Logger2.logTraceMessage(msg);
                this.nextTriggerTime = 0L;
            }
        }
        this.nextTriggerTime = 0L;
    }

    @Override
    public void setEnabled(boolean z) {
        long alarmInterval = com.xiaomi.push.service.PingTracker.getInstance(this.context).getPingInterval();
        // With z false and no trigger set, nothing is scheduled. With z true, the current alarm is
        // cancelled and the schedule starts over.
        if (z || this.nextTriggerTime != 0) {
            if (z) {
                stop();
            }

            long currentTime = SystemClock.elapsedRealtime();
            if (z || this.nextTriggerTime == 0) {
                // Rounds up to the next multiple of the interval. With interval 300000 and now
                // 1000000, the trigger is 1200000. An exact multiple moves a full interval ahead.
                this.nextTriggerTime = currentTime + (alarmInterval - (currentTime % alarmInterval));
            } else if (this.nextTriggerTime <= currentTime) {
                this.nextTriggerTime += alarmInterval;
                if (this.nextTriggerTime < currentTime) {
                    this.nextTriggerTime = currentTime + alarmInterval;
                }
            }
            Intent intent = new Intent(com.xiaomi.push.service.PushServiceConstants.ACTION_PING_TIMER);
            intent.setPackage(this.context.getPackageName());
            scheduleAlarm(intent, this.nextTriggerTime);
        }
    }

    @Override
    public boolean isActive() {
        return this.nextTriggerTime != 0;
    }

    public void scheduleAlarm(Intent alarmIntent, long triggerTime) {
        int flags;
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(DecryptString.decryptString("96e237b32f1980a7e4b42d291f5c31d8"));
        // From API 31 a PendingIntent must declare its mutability.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_MUTABLE;
        } else {
            flags = 0;
        }
        // Request code 0 and the same intent reuse one PendingIntent, so each new alarm replaces
        // the previous one.
        pendingIntent = PendingIntent.getBroadcast(this.context, 0, alarmIntent, flags);
        // On API 31 and above, only packages passing isOwnPackage take the reflective path. Others
        // use plain set, whose delivery time the system may defer.
        if (Build.VERSION.SDK_INT < 31 || EnvironmentInfo.isOwnPackage(this.context)) {
            if (Build.VERSION.SDK_INT >= 23) {
                ReflectionUtil.invokeMethodQuietly(alarmManager, DecryptString.decryptString("aca6af466780502fa54a1fc511ff7e87512a7a6e59b83ea35225f4ecca05bbe8"), new Object[]{2, Long.valueOf(triggerTime), this.pendingIntent});
            } else {
                setAlarmCompat(alarmManager, triggerTime, this.pendingIntent);
            }
        } else {
            alarmManager.set(2, triggerTime, this.pendingIntent);
        }
        Logger2.logTraceMessage(DecryptString.decryptString("ef4cfe6a3310e054d678b61ee7fbde9080467432aaa972c5fa00f62b37c23774") + triggerTime);
    }
}
