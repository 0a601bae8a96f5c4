package app.push;

import com.xiaomi.push.service.XMPushService;

/**
 * Reports a channel's bind result (BindingCallback.processBinding) on the push service's thread.
 */
class ServiceJob extends XMPushService.Job {
    private final BindingCallback callback;

    ServiceJob(BindingCallback callback, int type) {
        super(type);
        this.callback = callback;
    }

    @Override
    public String getDescription() {
        return "bind stats";
    }

    @Override
    public void run() {
        callback.processBinding();
    }
}
