/*
 * Runs when the scheduled timeout elapses and, if it is first to mark the context completed,
 * records -202 in the statistic, cancels the retry task and finishes the client callback with
 * -202.
 */
package app.net.request;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import com.decryptstringmanager.DecryptString;

import remote.ResponseResult;

class TimeoutRunnable implements Runnable {

    final RequestTask task;

    TimeoutRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Only the first of this and abortRequest to set the flag goes on; a retry or redirect
        // swaps in a fresh flag.
        if (task.context.completed.compareAndSet(false, true)) {
            RequestStatistic stat = task.context.session.statistic;
            // isDone guards the statistic separately, because onFinish may already have marked it
            // done, in which case only the callback is finished.
            if (stat.isDone.compareAndSet(false, true)) {
                stat.statusCode = -202;
                stat.msg = ErrorConstant.getErrMsg(-202);
                stat.rspEnd = System.currentTimeMillis();
                ALog.e(DecryptString.decryptString("c568f72b41ca2aaa609ae8e9a331e7b32985c789ceaf4864309e6d3dd626dd29"), DecryptString.decryptString("b7c1474c02c6aa7c4c21bffe3d8f6bfa"), task.context.url, DecryptString.decryptString("1986bb74e74955de7d6883b2098574db"), stat);
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, stat, null));
            }
            task.context.cancelRetry();
            task.context.callback.onFinish(new ResponseResult(-202, null, task.context.session.getRequest()));
        }
    }
}
