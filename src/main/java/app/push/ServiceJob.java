package app.push;

import com.xiaomi.push.service.XMPushService;

/**
 * Reports a channel's bind result (BindingCallback.processBinding) on the push service's thread.
 */
class ServiceJob extends XMPushService.j_2 {
    private final BindingCallback callback;

    ServiceJob(BindingCallback callback, int type) {
        super(type);
        this.callback = callback;
    }

    @Override
    public String a() {
        return "bind stats";
    }

    @Override
    public void b() {
        callback.processBinding();
    }
}
