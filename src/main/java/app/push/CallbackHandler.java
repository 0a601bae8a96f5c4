package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * TaskRunner's handler on the main looper: what=0 calls the task's onStart, what=1 its onFinish;
 * a delayed task (a CallbackRunnable) is posted here too.
 */
class CallbackHandler extends Handler {
    final TaskRunner owner;

    CallbackHandler(TaskRunner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        TaskRunner.Task task = (TaskRunner.Task) msg.obj;
        if (msg.what == 0) {
            task.onStart();
        } else if (msg.what == 1) {
            task.onFinish();
        }
        super.handleMessage(msg);
    }
}
