package app.push;

import com.xiaomi.push.service.XMPushService;

/**
 * 连接绑定状态通知
 */
public class BindingCallback
        implements com.xiaomi.push.service.i0_2.b_2.a_2 {
    private XMPushService service;
    private com.xiaomi.push.service.i0_2.c_2 bindingType;
    private com.xiaomi.push.service.i0_2.b_2 binder;
    private AbstractConnection connection;
    /**
     * Int from the first transition out of binding; 11 suppresses the report, 17 and 21 select
     * unbind statuses.
     */
    private int state;
    private boolean connected;

    public BindingCallback(XMPushService service, com.xiaomi.push.service.i0_2.b_2 binder) {
        this.connected = false;
        this.service = service;
        this.bindingType = com.xiaomi.push.service.i0_2.c_2.binding;
        this.binder = binder;
    }

    private void unregisterFromBinder() {
        binder.n(this);
    }

    /**
     * Stops listening, then reports one item, only if a transition out of binding was seen and
     * state is not 11.
     */
    final void processBinding() {
        unregisterFromBinder();
        if (!connected) {
            return;
        }
        if (this.state == 11) {
            return;
        }
        SubItem item = UploadManager.getInstance().createItem();
        ConnectionState status;
        switch (bindingType) {
            case unbind:
                if (this.state == 17) {
                    status = ConnectionState.UNBIND_REASON_17;
                    item.status = status.getValue();
                } else if (this.state == 21) {
                    status = ConnectionState.UNBIND_REASON_21;
                    item.status = status.getValue();
                } else {
                    // If mapping the last error throws NullPointerException, item becomes null and
                    // nothing is enqueued.
                    try {
                        ExceptionMapper.ErrorResult errorResult = ExceptionMapper.mapServiceException(UploadManager.getConfig().getException());
                        item.status = errorResult.code.getValue();
                        item.setMessage(errorResult.message);
                    } catch (NullPointerException e) {
                        item = null;
                    }
                }
                break;
            case binded:
                status = ConnectionState.BIND_SUCCESS;
                item.status = status.getValue();
                break;
            // Other target states keep the item without a status, and it is still enqueued.
            default:
                break;
        }
        if (item != null) {
            item.setHost(connection.getHost());
            item.setToken(binder.b);
            item.type = 1;
            try {
                // Narrowed to a byte, so "300" gives 44; a non-numeric value leaves the code
                // unset.
                item.setCode((byte) Integer.parseInt(binder.h));
            } catch (NumberFormatException e) {
            }
            UploadManager.getInstance().enqueue(item);
        }
    }


    @Override
    public void a(com.xiaomi.push.service.i0_2.c_2 oldState, com.xiaomi.push.service.i0_2.c_2 newState, int timestamp) {
        // Only the first transition away from binding is recorded; later calls still post a
        // ServiceJob.
        if (!connected && oldState == com.xiaomi.push.service.i0_2.c_2.binding) {
            this.bindingType = newState;
            this.state = timestamp;
            connected = true;
        }
        this.service.a(new ServiceJob(this, 4));
    }

    /**
     * Must run before processBinding, which dereferences connection.
     */
    public void register() {
        binder.i(this);
        this.connection = service.a_10();
    }
}
