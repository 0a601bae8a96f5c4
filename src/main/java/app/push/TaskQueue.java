package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.decryptstringmanager.DecryptString;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger2;

public class TaskQueue {

    private static volatile TaskQueue instance;

    final ConcurrentLinkedQueue<Task> tasks = new ConcurrentLinkedQueue<Task>();

    Context context = null;

    /**
     * A cleanup task is always queued first and run with no delay, so cache files are cleared once
     * when the queue is first built.
     */
    private TaskQueue(Context context) {
        this.context = context;
        tasks.add(new CleanupTask());
        scheduleNext(0);
    }


    public static TaskQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new TaskQueue(context);
                }
            }
        }

        // Unlike PushManager, the context is replaced on every call, so queued tasks use the
        // latest caller's context.
        instance.context = context;
        return instance;
    }


    /**
     * The head task is only peeked, not removed. Nothing is scheduled when the queue is empty or
     * the head is not ready, such as a retry upload waiting for a network.
     */
    final void tryRunNext(long l) {
        Task task = tasks.peek();
        if (task == null || !task.isReady()) {
            return;
        }
        scheduleNext(l);
    }


    private void cleanCacheFiles() {
        if(StorageUtils.isExternalStorageUnavailable() || !StorageUtils.isExternalStorageMounted()) {
           return;
        }

        try {

            File logfile = new File(context.getExternalFilesDir(null) + DecryptString.decryptString("639fbcb620ae1ab8133ab958c09d25bf"));
            if (logfile.exists() && logfile.isDirectory()) {
                for (File file : logfile.listFiles()) {
                    file.delete();
                }
            }
        } catch (NullPointerException e) {
        }
    }

    private void scheduleNext(long l) {
        if (tasks.isEmpty()) {
            return;
        }
        TaskScheduler.executeDelayed(new QueuedTaskRunner(this), l);
    }

    /**
     * Drops head tasks while they are expired or more than six remain, so at most six are kept.
     * Stops at the first unexpired task once six or fewer remain.
     */
    private void removeStaleTasks() {
        while (!tasks.isEmpty()) {
            Task task = tasks.peek();
            if (task == null) {
                continue;
            }

            boolean isExpired = task.isExpired();
            if (isExpired || tasks.size() > 6) {
                Logger2.logTraceMessage(DecryptString.decryptString("2d96f525f3f600c0a7a5943b3b77f412f1d7c2e9017d33aebace742aea40a0b4"));
                tasks.remove(task);
            }else {
                return;
            }
        }
    }
    /**
     * Prunes first so stale or excess tasks are never run.
     */
    public void flush() {
        removeStaleTasks();
        tryRunNext(0);
    }
    public void enqueueRecord(String packageName, String cacheFileName, Date startDate, Date endDate, int timeout, boolean copyNetworkState) {
        tasks.add(new ExportTask(this, timeout, startDate, endDate, packageName, cacheFileName, copyNetworkState));
        scheduleNext(0);
    }
    class CleanupTask extends Task {
        @Override
        public void execute() {
            cleanCacheFiles();
        }
    }
    class RetryUploadTask extends Task {
        int retryCount;
        boolean uploaded;
        String url;
        String payload;
        File file;
        boolean allowMetered;
        RetryUploadTask(String url, String payload, File file, boolean enabled) {
            super();
            this.url = url;
            this.payload = payload;
            this.file = file;
            this.allowMetered = enabled;
        }

        // Counts uploads within a 24-hour window and refuses once the limit is passed.
        private boolean checkRateLimit() {
            String requestCountKey = DecryptString.decryptString("9cfdd856c8f783dffae7d1030e0e0f88");
            String lastRequestTimeKey = DecryptString.decryptString("4d26c7fb19f26d80158a92c8a31b492c");
            SharedPreferences sharedPreferences = context.getSharedPreferences(DecryptString.decryptString("f0c910eba45328c545396a50559adf9f"), 0);
            String rate = DecryptString.decryptString("eac872de3b2d6c8a782c74293dd0f1e8");

            String rateData = sharedPreferences.getString(rate, "");
            JSONObject rateLimitObject;
            long lastTime = System.currentTimeMillis();
            int requestCount = 0;
            // Missing or unparsable stored data leaves the count at zero and starts the window
            // now.
            try {
                rateLimitObject = new JSONObject(rateData);
                lastTime = rateLimitObject.getLong(lastRequestTimeKey);
                requestCount = rateLimitObject.getInt(requestCountKey);
            } catch (JSONException e) {
            }

            // The count is checked before it is incremented, so counts 0 to 10 pass and eleven
            // uploads fit in one window. Outside the window the count and the window start reset.
            if ((System.currentTimeMillis() - lastTime) < 86400000) {
                if (requestCount > 10) {
                    return false;
                }
            } else {
                requestCount = 0;
                lastTime = System.currentTimeMillis();
            }

            try {
                JSONObject newRateLimitObject = new JSONObject();
                newRateLimitObject.put(lastRequestTimeKey, lastTime);
                newRateLimitObject.put(requestCountKey, requestCount+1);
                // commit() writes synchronously, so the new count is stored before the upload
                // starts.
                sharedPreferences.edit().putString(rate, newRateLimitObject.toString()).commit();
            } catch (JSONException e) {
                Logger2.logTraceMessage(DecryptString.decryptString("a15f7a267e2b98b3d600108d8c0f23df27049930abad633e3b34c3fa5dab05b7") + e.getMessage());
            }

            return true;
        }
        @Override
        public void execute() {

            try {
                if (checkRateLimit()) {
                    HashMap<String, String> params = new HashMap();
                    params.put(DecryptString.decryptString("c887b4d6ac5c89e47a2b8de0acdb80f3"), com.xiaomi.push.service.DeviceName.get());
                    params.put(DecryptString.decryptString("7adcd16f8abaddc240e6245b46b63372"), payload);
                    params.put(DecryptString.decryptString("0957c50c1505cfc66cca0f43c7ffaef4"), HttpClientUtils.getNetworkKey(context));
                    HttpClientUtils.uploadFile(url, params, file, DecryptString.decryptString("a3e48e28d41aefd7043e87fd6d2944f0"));
                }
                // This is also set when the rate limit refuses, so a refused upload is not retried
                // and its file is deleted. An IOException leaves it false for a retry.
                uploaded = true;
            } catch (IOException e) {
            }

        }

        @Override
        public void onFinish() {
            // At most three attempts. The task is re-queued after the first and second failure,
            // and the file is deleted after a success or the third failure. The delay doubles per
            // failure: 2 s after the first, 4 s after the second.
            if (!uploaded && ++retryCount < 3) {
                tasks.add(this);
            }

            if (uploaded || retryCount >= 3) {
                file.delete();
            }

            tryRunNext((1 << retryCount) * 1000);
        }

        @Override
        public boolean isReady() {
            // Ready when the status check passes, or, with allowMetered set, whenever any network
            // is available.
            return HttpClientUtils.isStatusOne(context) ||
                    (allowMetered && HttpClientUtils.hasNetwork(context));
        }
    }

    class Task extends TaskRunner.Task {

        /**
         * Set when the task object is created, not when it is queued, and isExpired measures from
         * here.
         */
        long createdAt = System.currentTimeMillis();
        @Override
        public void execute() {
        }

        public boolean isReady() {
            return true;
        }

        // A task older than two days counts as expired.
        final boolean isExpired() {
            return System.currentTimeMillis() - createdAt > 172800000L;
        }
    }
}
