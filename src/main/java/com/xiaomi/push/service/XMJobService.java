package com.xiaomi.push.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * The push service's ping timer as a scheduled job (JobServiceManager): each run starts the push
 * service with the ping timer's action, which pings or reconnects.
 */
public class XMJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, XMPushService.class).setAction(PushServiceConstants.ACTION_PING_TIMER));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
