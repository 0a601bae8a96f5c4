/*
 * Runs submitted Task objects one at a time on a background thread that is started lazily. Each
 * start and finish is reported as a message to a Handler bound to the main looper. enqueue creates
 * the worker under the runner's lock when none exists and appends to its blocking queue; the
 * worker then polls, executes and notifies. With a positive timeoutSeconds, an idle worker retires
 * itself and the next enqueue starts a new one. With 0, each poll waits up to Long.MAX_VALUE
 * seconds.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    public static abstract class Task {
        public void onStart() {
        }

        public abstract void execute();

        public void onFinish() {
        }

    }

    private WorkerThread worker;

    private volatile Task currentTask;

    private Handler handler = null;

    /**
     * Volatile because the worker reads it in its loop condition while stopWorker and enqueue
     * write it from other threads.
     */
    private volatile boolean stopped = false;

    private final boolean daemon;

    private int timeoutSeconds = 0;

    public TaskRunner(boolean daemon) {
        this(daemon, 0);
    }

    public TaskRunner(boolean daemon, int timeoutSeconds) {
        this.handler = new CallbackHandler(this, Looper.getMainLooper());
        this.daemon = daemon;
        this.timeoutSeconds = timeoutSeconds;
    }

    private synchronized void stopWorker() {
        this.worker = null;
        this.stopped = true;
    }

    /**
     * Synchronized with the worker's idle check, so a task either lands in the queue of a worker
     * still running or causes a new worker to start. stopped is reset before start so the new loop
     * runs.
     */
    public synchronized void enqueue(Task task) {
        if (worker == null) {
            worker = new WorkerThread();
            worker.setDaemon(this.daemon);
            stopped = false;
            worker.start();
        }
        worker.addTask(task);
    }

    public void enqueueDelayed(Task task, long delayMillis) {
        this.handler.postDelayed(new CallbackRunnable(this, task), delayMillis);
    }

    private class WorkerThread extends Thread {
        private final LinkedBlockingQueue<Task> taskQueue = new LinkedBlockingQueue<Task>();

        public WorkerThread() {
            super(DecryptString.decryptString("f3cb2d19e4c9f2ac3040b28ef7c0dd73cd2574fa6a90388cabce98e41a382232"));
        }

        private void notifyHandler(int eventType, Task task) {
            try {
                // what 0 marks a task about to execute and what 1 a task that finished, with the
                // task as obj. A failure to send is logged rather than thrown, so the worker keeps
                // going.
                TaskRunner.this.handler.sendMessage(TaskRunner.this.handler.obtainMessage(eventType, task));
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }

        public void addTask(Task t) {
            try {
                taskQueue.add(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            long pollTimeoutSeconds = TaskRunner.this.timeoutSeconds > 0 ? TaskRunner.this.timeoutSeconds : Long.MAX_VALUE;
            while (!TaskRunner.this.stopped) {
                try {
                    Task t = taskQueue.poll(pollTimeoutSeconds, TimeUnit.SECONDS);
                    // currentTask becomes null after a poll that timed out.
                    TaskRunner.this.currentTask = t;
                    if (t != null) {
                        notifyHandler(0, t);
                        // If execute throws a RuntimeException, the finish message for that task
                        // is skipped and the exception is logged below; the loop then takes the
                        // next task.
                        t.execute();
                        notifyHandler(1, t);
                    } else if (TaskRunner.this.timeoutSeconds > 0) {
                        // idle for the whole timeout: let this worker end
                        synchronized (TaskRunner.this) {
                            // If the runner has already dropped or replaced this thread, the
                            // thread exits without touching the shared state.
                            if (TaskRunner.this.worker != this) {
                                break;
                            }
                            // A task enqueued after the poll timed out but before this lock was
                            // taken is still queued, so the worker keeps running instead of
                            // leaving it behind.
                            if (taskQueue.isEmpty()) {
                                TaskRunner.this.stopWorker();
                                break;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    Logger2.logThrowable(e);
                } catch (RuntimeException e) {
                    Logger2.logThrowable(e);
                }
            }
        }
    }

}
