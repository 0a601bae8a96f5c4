package app.push;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;

import com.xiaomi.push.service.XMJobService;

/**
 * The ping timer as a job of the system's JobScheduler: XMJobService runs once per ping interval
 * (PingTracker), from the last reset on.
 */
class XMContextTask implements JobServiceManager.ServiceController {
    private static final int JOB_ID = 1;
    private final Context context;
    private volatile boolean active;

    XMContextTask(Context context) {
        this.context = context;
    }

    private android.app.job.JobScheduler scheduler() {
        return (android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Schedules the job unless one is pending; reset schedules it anew. */
    @Override
    public void setEnabled(boolean reset) {
        if (active && !reset) {
            return;
        }
        long interval = com.xiaomi.push.service.PingTracker.getInstance(context).getPingInterval();
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, XMJobService.class))
                .setPeriodic(interval)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        active = scheduler().schedule(job) == android.app.job.JobScheduler.RESULT_SUCCESS;
    }

    @Override
    public void stop() {
        active = false;
        scheduler().cancel(JOB_ID);
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
